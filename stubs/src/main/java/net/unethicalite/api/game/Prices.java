// Stand-in for the client's scripting API: item prices. Not the real client.
package net.unethicalite.api.game;

import net.unethicalite.client.Static;

public class Prices {
    public static int getItemPrice(int id) {
        return Static.getClient().prices.getOrDefault(id, 0);
    }
}
