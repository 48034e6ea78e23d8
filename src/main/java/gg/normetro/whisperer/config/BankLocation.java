package gg.normetro.whisperer.config;

import net.runelite.api.coords.WorldPoint;

/**
 * The banks the plugin can walk to, each by a tile in front of its booths.
 */
public enum BankLocation {
    GRAND_EXCHANGE(new WorldPoint(3164, 3488, 0));

    private final WorldPoint location;

    /**
     * Each bank is fixed by one tile; region and other data come from it.
     */
    BankLocation(WorldPoint location) {
        this.location = location;
    }

    public WorldPoint getLocation() {
        return location;
    }

    /**
     * Region id of the tile: (3164 >> 6) << 8 | (3488 >> 6) = 49 * 256 + 54 = 12598, as the tests
     * expect.
     */
    public int getRegionId() {
        return location.getRegionID();
    }
}
