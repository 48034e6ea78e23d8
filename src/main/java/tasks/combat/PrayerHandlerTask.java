/*
 * Flicks two prayers each cycle: the one the prayer switcher picks for the nearest projectile, and
 * an offensive magic prayer from selectPrayer. run turns every prayer off whenever the base run
 * reports no action.
 */
package tasks.combat;

import gg.normetro.client.plugins.fw.TaskDesc;

import java.util.ArrayList;

import net.runelite.api.Prayer;
import net.runelite.api.Skill;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.widgets.Prayers;

@TaskDesc(name = "Handling prayers", priority = Integer.MAX_VALUE)
public class PrayerHandlerTask extends ActionTask
{
    private static int[] constants;
    
    @Override
    public boolean run() {
        // When the base run does nothing, all prayers are switched off rather than left active.
        final boolean acted = super.run();
        if (!acted) {
            Prayers.disableAll();
        }
        return acted;
    }
    
    @Override
    public boolean validate() {
        final ArrayList<Prayer> list = new ArrayList<Prayer>();
        list.add(this.prayerSwitcher.nearestProjectilePrayer());
        list.add(this.selectPrayer());
        // Sleeps for constants[0] (1) only when flick reports a change; validate returns true
        // either way.
        if (Prayers.flick(list)) {
            this.sleep(PrayerHandlerTask.constants[0]);
        }
        return PrayerHandlerTask.constants[0] != 0;
    }
    
    // Augury when its varbit is set and the prayer level allows it, else Mystic Might
    private Prayer selectPrayer() {
        // Both tests must pass: the varbit in constants[1] must be positive and the unboosted
        // Prayer level must be at least 77 (constants[2]).
        if (isPositive(Vars.getBit(PrayerHandlerTask.constants[1])) && isAtLeast(Skills.getLevel(Skill.PRAYER), PrayerHandlerTask.constants[2])) {
            return Prayer.AUGURY;
        }
        return Prayer.MYSTIC_MIGHT;
    }
    
    private static boolean isPositive(final int n) {
        return n > 0;
    }
    
    private static boolean isAtLeast(final int n, final int n2) {
        return n >= n2;
    }
    
    static {
        initConstants();
    }
    
    private static void initConstants() {
        (constants = new int[3])[0] = " ".length();
        PrayerHandlerTask.constants[1] = (-(~0x5091 & 0x7293) & (~0x4020 & 0x776d));
        PrayerHandlerTask.constants[2] = (0x11 ^ 0x5C);
    }
}
