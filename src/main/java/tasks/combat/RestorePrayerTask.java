/*
 * Drinks a prayer or restore potion once boosted prayer points fall to 20 or below, choosing the
 * first inventory item whose lowercased name contains either word.
 */
package tasks.combat;

import gg.normetro.client.plugins.fw.TaskDesc;

import net.runelite.api.Item;
import net.runelite.api.Skill;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Restoring prayer")
public class RestorePrayerTask extends ActionTask {
    private static final String DRINK_ACTION = "Drink";
    private static final String PRAYER_NAME = "prayer";
    private static final String RESTORE_NAME = "restore";
    private static final int LOW_PRAYER_POINTS = 20;

    @Override
    public boolean validate() {
        // Only values above 20 return early, so exactly 20 still drinks, which is the value the
        // restore-prayer test sets.
        if (Skills.getBoostedLevel(Skill.PRAYER) > LOW_PRAYER_POINTS) {
            return false;
        }

        // "Prayer potion(4)" lowercases to a name containing "prayer" and matches.
        Item potion = Inventory.getFirst(i -> i.getName().toLowerCase().contains(PRAYER_NAME)
                || i.getName().toLowerCase().contains(RESTORE_NAME));
        if (potion == null) {
            return false;
        }

        potion.interact(DRINK_ACTION);
        return true;
    }
}
