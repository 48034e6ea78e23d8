// Stand-in for the client's scripting API: the items worn. Not the real client.
package net.unethicalite.api.items;

import java.util.stream.IntStream;

import net.unethicalite.client.Static;

public class Equipment {
    private static boolean wears(int id) {
        return Static.getClient().equipment.stream().anyMatch(item -> item.getId() == id);
    }

    /** True when any of the ids is worn. */
    public static boolean contains(int... ids) {
        return IntStream.of(ids).anyMatch(Equipment::wears);
    }

    public static boolean containsAllOf(int... ids) {
        return IntStream.of(ids).allMatch(Equipment::wears);
    }
}
