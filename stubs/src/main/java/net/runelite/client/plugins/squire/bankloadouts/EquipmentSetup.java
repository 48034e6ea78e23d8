// Stand-in for the client's bank-loadout library: the items a loadout wears. Not the real client.
package net.runelite.client.plugins.squire.bankloadouts;

public class EquipmentSetup {
    private final int[] ids;

    public EquipmentSetup(int... ids) {
        this.ids = ids;
    }

    public int[] getIds() {
        return ids.clone();
    }
}
