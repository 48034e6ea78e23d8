// Stand-in for the game client: an object on a tile. Not the real client.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class TileObject implements Locatable {
    private final int id;
    private final WorldPoint tile;

    public TileObject(int id, WorldPoint tile) {
        this.id = id;
        this.tile = tile;
    }

    public int getId() {
        return id;
    }

    @Override
    public WorldPoint getWorldLocation() {
        return tile;
    }

    public void interact(String action) {
        Static.getClient().log("interact object " + id + " " + action);
    }
}
