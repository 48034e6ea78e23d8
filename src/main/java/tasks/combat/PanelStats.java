package tasks.combat;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import javax.inject.Singleton;

/**
 * Counts the ticks on which the task loop reaches it; one shared instance serves the loop and the panel.
 */
@Singleton
@TaskDesc(name = "Panel stats")
public class PanelStats extends Task {

    private int value;

    public boolean run() {
        value++;
        // Always false: it only counts ticks and takes no action.
        return false;
    }

    public int getValue() {
        return value;
    }
}
