/*
 * Drinks the first brew in the inventory once hitpoints are at or below half, reusing the food
 * task's test so both react at the same level.
 */
package tasks.combat;

import gg.normetro.client.plugins.fw.TaskDesc;

import net.runelite.api.Item;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Drinking brew")
public class DrinkBrewTask extends ActionTask {
    private static final String DRINK_ACTION = "Drink";
    private static final String BREW_NAME = "brew";

    @Override
    public boolean validate() {
        if (!EatFoodTask.isHitpointsLow()) {
            return false;
        }

        // Any item whose lowercased name contains "brew" matches, such as "Saradomin brew(4)".
        Item brew = Inventory.getFirst(i -> i.getName().toLowerCase().contains(BREW_NAME));
        if (brew == null) {
            return false;
        }

        brew.interact(DRINK_ACTION);
        return true;
    }
}
