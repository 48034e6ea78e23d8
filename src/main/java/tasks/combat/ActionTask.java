/*
 * Base for combat tasks that share the injected prayerSwitcher. run goes ahead only inside an
 * instanced region that is not the player's house and only while prayerSwitcher finds a nearest
 * NPC. Otherwise it calls cleanup and returns false. When it goes ahead it switches run on and
 * returns the subclass's validate result.
 */
package tasks.combat;

import com.google.inject.Inject;

import net.unethicalite.api.game.House;
import net.unethicalite.api.movement.Movement;

public abstract class ActionTask extends WhispererTask {

    @Inject
    protected PrayerSwitcher prayerSwitcher;

    protected static final int FIRST_CONSTANT;
    protected static final int SECOND_CONSTANT;

    /**
     * Filled once in the static block; entry 0 is 0, so every comparison against it below yields
     * false.
     */
    private static int[] intConstants;

    private static void initIntConstants() {
        intConstants = new int[3];
        intConstants[0] = 0;
        intConstants[1] = 12205;
        intConstants[2] = 12212;
    }

    static {
        initIntConstants();
        FIRST_CONSTANT = intConstants[1];
        SECOND_CONSTANT = intConstants[2];
    }

    public abstract boolean validate();

    public void cleanup() {
    }

    public boolean run() {
        // Only act inside an instanced region that is not the player's house
        if (client.isInInstancedRegion() && !House.isInside()) {
            if (prayerSwitcher.findNearestNpc() == null) {
                cleanup();
                return intConstants[0] != 0;
            }

            // Run is switched on before validate so that any movement a subclass starts uses
            // running.
            if (!Movement.isRunEnabled())
                Movement.toggleRun();

            return validate();
        }

        cleanup();
        return intConstants[0] != 0;
    }

}
