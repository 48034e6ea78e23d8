// Stand-in for the client's scripting API: casting. Not the real client.
package net.unethicalite.api.magic;

import net.runelite.api.NPC;
import net.unethicalite.client.Static;

public class Magic {
    public static void cast(Spell spell, NPC target) {
        // This only logs, and nothing is cast, unlike the client's API.
        Static.getClient().log("cast " + spell + " on " + target.getName());
    }
}
