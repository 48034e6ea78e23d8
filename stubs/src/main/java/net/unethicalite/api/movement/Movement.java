// Stand-in for the client's scripting API: running and walking; a walk puts the player on the tile at the next tick. Not the real client.
package net.unethicalite.api.movement;

import net.runelite.api.Client;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class Movement {
    public static boolean isRunEnabled() {
        return Static.getClient().runEnabled;
    }

    public static void toggleRun() {
        Client client = Static.getClient();
        client.runEnabled = !client.runEnabled;
        client.log("run " + (client.runEnabled ? "on" : "off"));
    }

    public static boolean isStaminaBoosted() {
        return Static.getClient().staminaBoosted;
    }

    public static int getRunEnergy() {
        return Static.getClient().runEnergy;
    }

    public static void walkTo(WorldPoint destination) {
        move("walk", destination);
    }

    public static void setDestination(WorldPoint destination) {
        move("destination", destination);
    }

    private static void move(String action, WorldPoint destination) {
        Client client = Static.getClient();
        // This only records the destination, while the client's API walks there.
        client.destination = destination;
        client.localPlayer.moving = destination != null;
        client.log(action + " " + destination);
    }
}
