// Stand-in for the client's scripting API: objects on tiles. Not the real client.
package net.unethicalite.api.entities;

import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.runelite.api.TileObject;
import net.unethicalite.client.Static;

/**
 * Filters a flat list on the stub client instead of scanning the scene's tiles.
 */
public class TileObjects {
    public static List<TileObject> getAll(Predicate<TileObject> filter) {
        return Static.getClient().objects.stream().filter(filter).collect(Collectors.toList());
    }

    public static List<TileObject> getAll(int id) {
        return getAll(object -> object.getId() == id);
    }

    public static TileObject getNearest(int id) {
        return getAll(id).stream()
                .min(Comparator.comparingInt(object -> object.distanceTo(Players.getLocal())))
                .orElse(null);
    }
}
