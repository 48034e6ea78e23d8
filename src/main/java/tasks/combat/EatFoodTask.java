/*
 * Eats the first inventory item that offers an Eat action once boosted hitpoints fall to half the
 * base level or lower; the brew task shares the same low-hitpoints test.
 */
package tasks.combat;

import gg.normetro.client.plugins.fw.TaskDesc;

import net.runelite.api.Item;
import net.runelite.api.Skill;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Eating food")
public class EatFoodTask extends ActionTask {
    private static final String EAT_ACTION = "Eat";
    private static final int HITPOINTS_DIVISOR = 2;

    static boolean isHitpointsLow() {
        // Integer division: a base of 99 gives 49, so a boosted 49 counts as low and 50 does not,
        // as the eat-food test checks.
        return Skills.getBoostedLevel(Skill.HITPOINTS) <= Skills.getLevel(Skill.HITPOINTS) / HITPOINTS_DIVISOR;
    }

    @Override
    public boolean validate() {
        if (!isHitpointsLow()) {
            return false;
        }

        Item food = Inventory.getFirst(i -> i.hasAction(EAT_ACTION));
        if (food == null) {
            return false;
        }

        food.interact(EAT_ACTION);
        return true;
    }
}
