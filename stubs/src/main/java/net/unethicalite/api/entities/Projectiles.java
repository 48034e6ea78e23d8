// Stand-in for the client's scripting API: projectiles in flight. Not the real client.
package net.unethicalite.api.entities;

import java.util.Comparator;
import java.util.function.Predicate;

import net.runelite.api.Projectile;
import net.unethicalite.client.Static;

public class Projectiles {
    /** Of the projectiles that match, the one that lands first. */
    public static Projectile getNearest(Predicate<Projectile> filter) {
        return Static.getClient().projectiles.stream().filter(filter)
                .min(Comparator.comparingInt(Projectile::getRemainingCycles))
                .orElse(null);
    }
}
