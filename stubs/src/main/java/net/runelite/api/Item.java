// Stand-in for the game client: an item in the inventory, equipment or bank. Not the real client.
package net.runelite.api;

import java.util.List;
import java.util.function.Predicate;

import net.unethicalite.client.Static;

public class Item {
    private final int id;
    private final String name;
    private final List<String> actions;

    public Item(int id, String name, String... actions) {
        this.id = id;
        this.name = name;
        this.actions = List.of(actions);
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean hasAction(String action) {
        return actions.contains(action);
    }

    public void interact(String action) {
        Static.getClient().log("interact item " + name + " " + action);
    }

    /** Uses the first of the item's actions that the filter accepts, or "none" where none is. */
    public void interact(Predicate<String> filter) {
        interact(actions.stream().filter(filter).findFirst().orElse("none"));
    }
}
