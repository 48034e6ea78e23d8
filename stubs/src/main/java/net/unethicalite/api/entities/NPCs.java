// Stand-in for the client's scripting API: NPCs around the player. Not the real client.
package net.unethicalite.api.entities;

import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import net.runelite.api.NPC;
import net.unethicalite.client.Static;

public class NPCs {
    public static List<NPC> getAll(int id) {
        return Static.getClient().npcs.stream().filter(npc -> npc.getId() == id).collect(Collectors.toList());
    }

    /** The nearest NPC whose name equals the given one. */
    public static NPC getNearest(String name) {
        return Static.getClient().npcs.stream()
                .filter(npc -> Objects.equals(npc.getName(), name))
                .min(Comparator.comparingInt(npc -> npc.distanceTo(Players.getLocal())))
                .orElse(null);
    }
}
