// Stand-in for the client: the ids of an item's variants, the item's own id among them. Not the real client.
package net.runelite.client.game;

import java.util.Collection;
import java.util.List;

import net.unethicalite.client.Static;

public class ItemVariationMapping {
    public static Collection<Integer> getVariations(int id) {
        return Static.getClient().variations.getOrDefault(id, List.of(id));
    }
}
