// Stand-in for the game client: an NPC. Not the real client.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class NPC extends Actor {
    private final int id;
    private final String name;

    public NPC(int id, String name, WorldPoint tile) {
        this.id = id;
        this.name = name;
        this.tile = tile;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Only logs it; the client would perform the action.
     */
    public void interact(String action) {
        Static.getClient().log("interact npc " + name + " " + action);
    }
}
