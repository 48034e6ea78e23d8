// Stand-in for the client's scripting API: the spell books. Not the real client.
package net.unethicalite.api.magic;

import net.unethicalite.client.Static;

public class SpellBook {
    public enum Ancient implements Spell {
        ICE_BLITZ, ICE_BARRAGE;

        @Override
        public boolean canCast() {
            return Static.getClient().castable.contains(this);
        }
    }
}
