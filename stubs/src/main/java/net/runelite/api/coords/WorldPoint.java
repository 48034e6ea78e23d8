// Stand-in for the game client: a tile of the world. Not the real client.
package net.runelite.api.coords;

import java.util.Collection;
import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.Locatable;

public record WorldPoint(int x, int y, int plane) implements Locatable {
    private static final int REGION_SHIFT = 6;
    private static final int REGION_Y_BITS = 8;

    @Override
    public WorldPoint getWorldLocation() {
        return this;
    }

    public int getPlane() {
        return plane;
    }

    public WorldPoint dx(int dx) {
        return new WorldPoint(x + dx, y, plane);
    }

    public WorldPoint dy(int dy) {
        return new WorldPoint(x, y + dy, plane);
    }

    /** The larger axis distance, or Integer.MAX_VALUE across planes. */
    @Override
    public int distanceTo(Locatable other) {
        WorldPoint point = other.getWorldLocation();
        return point.plane != plane ? Integer.MAX_VALUE : distanceTo2D(point);
    }

    public int distanceTo2D(WorldPoint other) {
        return Math.max(Math.abs(other.x - x), Math.abs(other.y - y));
    }

    public double distanceTo2DHypotenuse(WorldPoint other) {
        return Math.hypot(other.x - x, other.y - y);
    }

    public int getRegionID() {
        return ((x >> REGION_SHIFT) << REGION_Y_BITS) | (y >> REGION_SHIFT);
    }

    /** A tile is in the scene when its region is loaded. */
    public boolean isInScene(Client client) {
        for (int region : client.getMapRegions()) {
            if (region == getRegionID()) {
                return true;
            }
        }
        return false;
    }

    /** The square of tiles up to the given distance around this tile. */
    public WorldArea createWorldArea(int distance) {
        return new WorldArea(x - distance, y - distance, 2 * distance + 1, 2 * distance + 1, plane);
    }

    /** The area with this tile as its south-west corner. */
    public WorldArea createWorldArea(int width, int height) {
        return new WorldArea(x, y, width, height, plane);
    }

    /** Inside an instance, the template tile that the given instance tile copies. */
    public static WorldPoint fromLocalInstance(Client client, LocalPoint local) {
        if (!client.isInInstancedRegion()) {
            return new WorldPoint(local.x(), local.y(), client.getPlane());
        }
        return new WorldPoint(local.x() - client.instanceDx, local.y() - client.instanceDy, client.getPlane());
    }

    /** The instance tiles that copy the given template tile; the tile itself outside an instance. */
    public static Collection<WorldPoint> toLocalInstance(Client client, WorldPoint template) {
        if (!client.isInInstancedRegion()) {
            return List.of(template);
        }
        return List.of(new WorldPoint(template.x + client.instanceDx, template.y + client.instanceDy, template.plane));
    }
}
