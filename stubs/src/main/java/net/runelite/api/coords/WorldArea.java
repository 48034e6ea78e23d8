// Stand-in for the game client: a rectangle of tiles. Not the real client.
package net.runelite.api.coords;

import java.util.ArrayList;
import java.util.List;

public record WorldArea(int x, int y, int width, int height, int plane) {

    public WorldArea offset(int distance) {
        return new WorldArea(x - distance, y - distance, width + 2 * distance, height + 2 * distance, plane);
    }

    public boolean contains(WorldPoint point) {
        return point.plane() == plane && point.x() >= x && point.x() < x + width
                && point.y() >= y && point.y() < y + height;
    }

    /** True when the other area touches this one on a side, not a corner, without overlapping. */
    public boolean isInMeleeDistance(WorldArea other) {
        if (other.plane != plane) {
            return false;
        }
        int gapX = Math.max(other.x - (x + width - 1), x - (other.x + other.width - 1));
        int gapY = Math.max(other.y - (y + height - 1), y - (other.y + other.height - 1));
        return gapX == 1 && gapY <= 0 || gapY == 1 && gapX <= 0;
    }

    public boolean isInMeleeDistance(WorldPoint point) {
        return isInMeleeDistance(new WorldArea(point.x(), point.y(), 1, 1, point.plane()));
    }

    public WorldPoint getCenter() {
        return new WorldPoint(x + width / 2, y + height / 2, plane);
    }

    public List<WorldPoint> toWorldPointList() {
        List<WorldPoint> points = new ArrayList<>();
        for (int dx = 0; dx < width; dx++) {
            for (int dy = 0; dy < height; dy++) {
                points.add(new WorldPoint(x + dx, y + dy, plane));
            }
        }
        return points;
    }
}
