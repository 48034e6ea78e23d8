// Stand-in for the client's plug-in framework: one step of the task loop. Not the real client.
package gg.normetro.client.plugins.fw;

public abstract class Task {
    private int sleepTicks;

    /** Runs the task; true when it acted this tick. */
    public abstract boolean run();

    /** The loop skips this task for the given number of ticks. */
    protected void sleep(int ticks) {
        sleepTicks = ticks;
    }

    boolean isSleeping() {
        if (sleepTicks > 0) {
            sleepTicks--;
            return true;
        }
        return false;
    }
}
