// Stand-in for the client's scripting API: whether the player is in a house. Not the real client.
package net.unethicalite.api.game;

import net.unethicalite.client.Static;

public class House {
    public static boolean isInside() {
        return Static.getClient().inHouse;
    }
}
