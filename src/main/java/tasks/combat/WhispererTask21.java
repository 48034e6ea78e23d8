package tasks.combat;

import gg.normetro.client.plugins.fw.TaskDesc;

/**
 * A step of the task list that takes no action.
 */
@TaskDesc(name = "Whisperer task 21")
public class WhispererTask21 extends WhispererTask {

    /**
     * Always false; the tests expect it in the task list with this result.
     */
    public boolean run() {
        return false;
    }
}
