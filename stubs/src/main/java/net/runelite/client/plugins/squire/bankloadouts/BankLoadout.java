// Stand-in for the client's bank-loadout library: the items to wear and to carry. Not the real client.
package net.runelite.client.plugins.squire.bankloadouts;

import java.util.stream.IntStream;

import net.runelite.api.Client;
import net.unethicalite.client.Static;

public class BankLoadout {
    private final EquipmentSetup equipmentSetup;
    private final int[] inventoryIds;

    public BankLoadout(EquipmentSetup equipmentSetup, int... inventoryIds) {
        this.equipmentSetup = equipmentSetup;
        this.inventoryIds = inventoryIds;
    }

    public EquipmentSetup getEquipmentSetup() {
        return equipmentSetup;
    }

    /** The loadout's items that the player neither wears nor carries. */
    public int[] missingIds() {
        Client client = Static.getClient();
        return IntStream.concat(IntStream.of(equipmentSetup.getIds()), IntStream.of(inventoryIds))
                .filter(id -> client.inventory.stream().noneMatch(i -> i.getId() == id)
                        && client.equipment.stream().noneMatch(i -> i.getId() == id))
                .toArray();
    }

    public boolean needsToBank() {
        return missingIds().length > 0;
    }
}
