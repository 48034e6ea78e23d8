/*
 * Drops the first inventory item found under the name "Vial" and returns whether a drop was
 * issued, or false when none is carried.
 */
package tasks.combat;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import net.runelite.api.Item;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Dropping empty vials")
public class DropEmptyVialsTask extends Task {
    private static final String VIAL_NAME = "Vial";
    private static final String DROP_ACTION = "Drop";

    public boolean run() {
        Item vial = Inventory.getFirst(VIAL_NAME);
        if (vial == null) {
            return false;
        }

        // Only one vial goes per call; any others wait for later calls.
        vial.interact(DROP_ACTION);
        return true;
    }
}
