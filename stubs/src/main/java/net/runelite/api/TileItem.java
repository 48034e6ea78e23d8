// Stand-in for the game client: an item on the ground. Not the real client.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class TileItem implements Locatable {
    private final int id;
    private final String name;
    private final int quantity;
    private final boolean tradable;
    private final WorldPoint tile;

    public TileItem(int id, String name, int quantity, boolean tradable, WorldPoint tile) {
        this.id = id;
        this.name = name;
        this.quantity = quantity;
        this.tradable = tradable;
        this.tile = tile;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getQuantity() {
        return quantity;
    }

    public boolean isTradable() {
        return tradable;
    }

    @Override
    public WorldPoint getWorldLocation() {
        return tile;
    }

    /**
     * Only appends the action to the log; the client would perform it in the game.
     */
    public void interact(String action) {
        Static.getClient().log("interact ground " + name + " " + action);
    }
}
