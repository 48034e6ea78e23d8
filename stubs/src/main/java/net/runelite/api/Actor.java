// Stand-in for the game client: a player or NPC on a tile. Not the real client.
package net.runelite.api;

import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;

public abstract class Actor implements Locatable {
    public WorldPoint tile = new WorldPoint(0, 0, 0);
    public int size = 1;
    public Actor interacting;

    @Override
    public WorldPoint getWorldLocation() {
        return tile;
    }

    public WorldArea getWorldArea() {
        return new WorldArea(tile.x(), tile.y(), size, size, tile.plane());
    }

    public Actor getInteracting() {
        return interacting;
    }
}
