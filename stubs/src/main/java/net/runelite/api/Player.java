// Stand-in for the game client: the local player. Not the real client.
package net.runelite.api;

import net.runelite.api.coords.LocalPoint;

public class Player extends Actor {
    public boolean moving;

    public boolean isMoving() {
        return moving;
    }

    /**
     * RuneLite's local point counts 128 units per tile; this holds world x, y.
     */
    public LocalPoint getLocalLocation() {
        return new LocalPoint(tile.x(), tile.y());
    }
}
