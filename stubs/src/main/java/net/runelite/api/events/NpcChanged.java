// Stand-in for the game client: the event the client posts. Not the real client.
package net.runelite.api.events;

import net.runelite.api.NPC;

public class NpcChanged {
    private final NPC npc;

    public NpcChanged(NPC npc) {
        this.npc = npc;
    }

    public NPC getNpc() {
        return npc;
    }
}
