// Stand-in for the client's scripting API: varbits. Not the real client.
package net.unethicalite.api.game;

import net.unethicalite.client.Static;

public class Vars {
    public static int getBit(int id) {
        return Static.getClient().varbits.getOrDefault(id, 0);
    }
}
