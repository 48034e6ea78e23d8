package tasks.combat;

import com.google.inject.Inject;

import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.unethicalite.api.entities.Players;

public abstract class BankTask extends WhispererTask {
    private static int[] constants;
    private static void initConstants() {
        constants = new int[3];
        constants[0] = " ".length();
        constants[1] = (0x1d^0x35^(0x85^0x8e))&(9+164-67+73^138+124-194+76^-" ".length());
        constants[2] = 92+0-17+113^73+26- -43+34;
    }

    static {
        initConstants();
    }

    @Inject
    protected ToggleState bankFlags;

    protected BankLoadout getSelectedLoadout() {
        return config.bankLoadout().selected(BankLoadout.class);
    }

    protected boolean isNearBank() {
        return regionChecker.isInRegion(config.bank().getRegionId()) && config.bank().getLocation().distanceTo(Players.getLocal()) < constants[2];
    }

    public boolean run() {
        BankLoadout loadout = getSelectedLoadout();
        if(isNearBank() && loadout != null && loadout.needsToBank()) {
            bankFlags.setEnabled(constants[0] != 0);
        }

        if (!bankFlags.isEnabled()) {
            return constants[1] != 0;
        }

        return performStep();
    }

    protected abstract boolean performStep();
}
