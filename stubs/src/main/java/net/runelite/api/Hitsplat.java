// Stand-in for the game client: a hit-splat. Not the real client.
package net.runelite.api;

public class Hitsplat {
    private final int amount;

    public Hitsplat(int amount) {
        this.amount = amount;
    }

    public int getAmount() {
        return amount;
    }
}
