// Stand-in for the game client: the skills the plug-in reads. Not the real client.
package net.runelite.api;

public enum Skill {
    HITPOINTS, PRAYER, MAGIC
}
