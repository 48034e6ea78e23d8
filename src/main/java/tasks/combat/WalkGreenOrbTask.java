/*
 * Steers the player onto green orb objects while prayerSwitcher reports the player is in the
 * realm. All the work happens inside validate: it picks a target, sets a movement destination as a
 * side effect and returns true, or returns false when there is nothing to do. Among orbs on
 * walkable tiles of the 5x5 area around the player, it prefers the one farthest from the nearest
 * NPC.
 */
package tasks.combat;

import gg.normetro.client.plugins.fw.TaskDesc;

import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(name = "Walking on green orbs", priority = 50, blocking = true)
public class WalkGreenOrbTask extends ActionTask {
    private static final int GREEN_ORB_ID = 47573;

    @Override
    public boolean validate() {
        if (!prayerSwitcher.isInRealm()) {
            return false;
        }

        Player player = Players.getLocal();
        // Shifting by -2 on each axis makes the 5x5 area centred on the player; for example, a
        // player at (100,200) covers x 98 to 102 and y 198 to 202.
        List<WorldPoint> locations = player.getWorldLocation().dx(-2).dy(-2).createWorldArea(5, 5).toWorldPointList().stream()
                .filter(Reachable::isWalkable)
                .collect(Collectors.toList());

        // If no orb lies on those tiles, this falls back to the nearest orb anywhere, which may be
        // outside the area.
        TileObject greenOrb = TileObjects.getAll(GREEN_ORB_ID).stream()
                .filter(o -> locations.contains(o.getWorldLocation()))
                .max(Comparator.comparingDouble((o) -> o.getWorldLocation().distanceTo2DHypotenuse(prayerSwitcher.findNearestNpc().getWorldLocation())))
                .orElse(TileObjects.getNearest(GREEN_ORB_ID));
        if (greenOrb == null) {
            return false;
        }

        if (greenOrb.distanceTo(player) <= 2) {
            WorldPoint finalToStandOn = greenOrb.getWorldLocation();
            // While the player is already moving, this retargets to another orb in the area that
            // is farthest from the NPC, and keeps the same orb when it is the only one.
            if (Players.getLocal().isMoving()) {
                finalToStandOn = TileObjects.getAll(GREEN_ORB_ID).stream()
                        .filter(o -> locations.contains(o.getWorldLocation()))
                        .filter(o -> o != greenOrb) // skip the orb we are already heading to
                        .max(Comparator.comparingDouble((o) -> o.getWorldLocation().distanceTo2DHypotenuse(prayerSwitcher.findNearestNpc().getWorldLocation())))
                        .orElse(greenOrb).getWorldLocation();
            }
            Movement.setDestination(finalToStandOn);
            return true;
        }

        // otherwise walk to the free tile of the 5x5 area closest to the orb
        WorldPoint dest = locations.stream()
                .filter(
                        location -> TileObjects.getAll(
                                to -> to.getWorldLocation().equals(location)
                        ).isEmpty()
                )
                .min(Comparator.comparingDouble((o) -> o.distanceTo2DHypotenuse(greenOrb.getWorldLocation())))
                .orElse(null);

        if (dest == null) {
            return false;
        }

        Movement.setDestination(dest);
        return true;
    }
}
