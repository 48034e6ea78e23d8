/*
 * Reports the local player's position as region ids and maps a region-relative point to the
 * nearest matching tile in the loaded scene. Instanced areas are handled by converting between
 * template and instance coordinates. The integer table holds 0 and 1, and each boolean result
 * comes from comparing one of them with 0.
 */
package tasks.combat;

import java.util.Comparator;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.runelite.api.Client;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.coords.RegionPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.client.Static;

@Singleton
public class RegionChecker
{
    @Inject
    private Client client;

    public boolean isInMapRegion(int mapRegion) {
        for (int region : client.getMapRegions()) {
            if (region == mapRegion) {
                // Returns true on the first loaded map region that matches, and false if none
                // does.
                return intConstants[1] != 0;
            }
        }
        return intConstants[0] != 0;
    }

    public boolean isInRegion(int regionId) {
        return (getCurrentRegionId() == regionId) ? (intConstants[1] != 0) : (intConstants[0] != 0);
    }

    private static final int intConstants[];

    private static boolean isEqual(int num1, int num2) {
        return num1 == num2;
    }

    public int getCurrentRegionId()
    {

        WorldPoint location = client.getLocalPlayer().getWorldLocation();
        LocalPoint localPoint = client.getLocalPlayer().getLocalLocation();
        // Inside an instance, the plain world location is in instance coordinates, so the local
        // point is mapped back to the template location and the region id can be compared with
        // fixed ids.
        return client.isInInstancedRegion() ?
                WorldPoint.fromLocalInstance(client, localPoint).getRegionID()
                : location.getRegionID();
    }

    public WorldPoint findNearestWorldPoint(RegionPoint regionPoint)
    {
        Client client = Static.getClient();
        WorldPoint worldPoint = regionPoint.toWorld();
        // One template point can appear at several instance tiles. Only the tiles on the client's
        // current plane are kept, the one closest to the local player is chosen, and null is
        // returned if none remain.
        return WorldPoint.toLocalInstance(client, worldPoint)
                .stream()
                .filter(tile ->  isEqual(tile.getPlane(), client.getPlane()) ? intConstants[1] !=
                        0 : (intConstants[0] != 0))
                .min(Comparator.comparingInt(tile -> tile.distanceTo(Players.getLocal())))
                .orElse(null);
    }

    static {
        intConstants = new int[2];
        // This is 191 ^ 173 = 18, ANDed with 18 ^ -1, which is ~18, so the result is 0.
        intConstants[0] = (89 + 67 - -34 + 1 ^ 149 + 109 - 97 + 12) & (0x6f ^ 0 ^ (0xc8 ^ 0xb5) ^ -" ".length());
        intConstants[1] = " ".length();
    }
}
