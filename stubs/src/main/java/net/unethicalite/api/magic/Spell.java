// Stand-in for the client's scripting API: a spell. Not the real client.
package net.unethicalite.api.magic;

public interface Spell {
    boolean canCast();
}
