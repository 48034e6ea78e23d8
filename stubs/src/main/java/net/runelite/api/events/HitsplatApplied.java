// Stand-in for the game client: the event the client posts when a hit-splat lands. Not the real client.
package net.runelite.api.events;

import net.runelite.api.Actor;
import net.runelite.api.Hitsplat;

public class HitsplatApplied {
    private final Actor actor;
    private final Hitsplat hitsplat;

    public HitsplatApplied(Actor actor, Hitsplat hitsplat) {
        this.actor = actor;
        this.hitsplat = hitsplat;
    }

    public Actor getActor() {
        return actor;
    }

    public Hitsplat getHitsplat() {
        return hitsplat;
    }
}
