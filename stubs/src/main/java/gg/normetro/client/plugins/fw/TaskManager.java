// Stand-in for the client's plug-in framework: the task loop. Not the real client.
package gg.normetro.client.plugins.fw;

import com.google.inject.Injector;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.runelite.client.eventbus.EventBus;

public class TaskManager {
    private final List<Task> tasks = new ArrayList<>();
    private String currentTask;

    private static TaskDesc desc(Task task) {
        return task.getClass().getAnnotation(TaskDesc.class);
    }

    /** Creates the tasks through the injector, highest priority first, and subscribes those that register. */
    public void start(Injector injector, Class<?>[] taskClasses, EventBus eventBus) {
        tasks.clear();
        for (Class<?> type : taskClasses) {
            tasks.add((Task) injector.getInstance(type));
        }
        tasks.sort(Comparator.comparingInt((Task task) -> desc(task).priority()).reversed());
        tasks.stream().filter(task -> desc(task).register()).forEach(eventBus::register);
    }

    public void stop(EventBus eventBus) {
        tasks.forEach(eventBus::unregister);
    }

    public void tick() {
        for (Task task : tasks) {
            if (task.isSleeping() || !task.run()) {
                continue;
            }
            currentTask = desc(task).name();
            if (desc(task).blocking()) {
                return;
            }
        }
    }

    public List<Task> getTasks() {
        return tasks;
    }

    public String getCurrentTask() {
        return currentTask;
    }
}
