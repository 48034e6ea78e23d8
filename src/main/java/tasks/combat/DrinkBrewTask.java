package tasks.combat;

import gg.normetro.client.plugins.fw.TaskDesc;

import net.runelite.api.Item;
import net.runelite.api.Skill;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Drinking brew")
public class DrinkBrewTask extends ActionTask {
    private static final String DRINK_ACTION = "Drink";
    private static final String BREW_NAME = "brew";
    private static final int HITPOINTS_DIVISOR = 2;

    @Override
    public boolean validate() {
        if (Skills.getBoostedLevel(Skill.HITPOINTS) > Skills.getLevel(Skill.HITPOINTS) / HITPOINTS_DIVISOR) {
            return false;
        }

        Item brew = Inventory.getFirst(i -> i.getName().toLowerCase().contains(BREW_NAME));
        if (brew == null) {
            return false;
        }

        brew.interact(DRINK_ACTION);
        return true;
    }
}
