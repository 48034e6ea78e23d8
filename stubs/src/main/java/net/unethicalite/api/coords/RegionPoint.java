// Stand-in for the client's scripting API: a tile given by its place in a region. Not the real client.
package net.unethicalite.api.coords;

import net.runelite.api.coords.WorldPoint;

public class RegionPoint {
    private static final int REGION_SIZE = 64;
    private static final int REGION_Y_MASK = 0xFF;

    private final int x;
    private final int y;
    private final int plane;
    private final int region;

    public RegionPoint(int x, int y, int plane, int region) {
        this.x = x;
        this.y = y;
        this.plane = plane;
        this.region = region;
    }

    public WorldPoint toWorld() {
        return new WorldPoint((region >> 8) * REGION_SIZE + x, (region & REGION_Y_MASK) * REGION_SIZE + y, plane);
    }
}
