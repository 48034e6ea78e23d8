// Stand-in for the client's scripting API: the inventory. Not the real client.
package net.unethicalite.api.items;

import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import net.runelite.api.Item;
import net.unethicalite.client.Static;

/**
 * Items come from a plain list on the stub client, so free slots are 28 minus its length.
 */
public class Inventory {
    private static final int SIZE = 28;

    public static List<Item> getAll(Predicate<Item> filter) {
        return Static.getClient().inventory.stream().filter(filter).collect(Collectors.toList());
    }

    public static Item getFirst(Predicate<Item> filter) {
        return Static.getClient().inventory.stream().filter(filter).findFirst().orElse(null);
    }

    public static Item getFirst(int... ids) {
        return getFirst(item -> IntStream.of(ids).anyMatch(id -> id == item.getId()));
    }

    public static Item getFirst(String name) {
        return getFirst(item -> Objects.equals(item.getName(), name));
    }

    public static boolean contains(String name) {
        return getFirst(name) != null;
    }

    public static int getFreeSlots() {
        return SIZE - Static.getClient().inventory.size();
    }
}
