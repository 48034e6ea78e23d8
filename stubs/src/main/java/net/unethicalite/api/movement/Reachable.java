// Stand-in for the client's scripting API: which tiles can be walked on. Not the real client.
package net.unethicalite.api.movement;

import net.runelite.api.Locatable;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class Reachable {
    public static boolean isWalkable(WorldPoint point) {
        // Walkability here is only a blocked set, not the client's collision map.
        return !Static.getClient().blocked.contains(point);
    }

    public static boolean isInteractable(Locatable target) {
        return isWalkable(target.getWorldLocation());
    }
}
