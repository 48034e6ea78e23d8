// Stand-in for the client's scripting API: skill levels. Not the real client.
package net.unethicalite.api.game;

import net.runelite.api.Skill;
import net.unethicalite.client.Static;

public class Skills {
    public static int getLevel(Skill skill) {
        return Static.getClient().levels.getOrDefault(skill, 1);
    }

    /** The level with its boost or drain; the plain level where none is set. */
    public static int getBoostedLevel(Skill skill) {
        return Static.getClient().boosts.getOrDefault(skill, getLevel(skill));
    }
}
