package tasks.combat;

import gg.normetro.client.plugins.fw.TaskDesc;

import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Walking to the bank")
public class WalkToBankTask extends BankTask {
    private static int[] constants2;
    private static void initConstants2() {
        constants2 = new int[2];
        constants2[0] = (0x32^0x2e)&~(0x25^0x39);
        constants2[1] = " ".length();
    }

    static {
        initConstants2();
    }

    @Override
    protected boolean performStep() {
        if (isNearBank()) {
            return constants2[0] != 0;
        }

        Movement.walkTo(config.bank().getLocation());
        return constants2[1] != 0;
    }


}
