// Stand-in for the client's plug-in framework: a plug-in whose tasks() a task loop runs on each
// game tick. Not the real client.
package gg.normetro.client.plugins;

import com.google.inject.Inject;
import com.google.inject.Injector;

import gg.normetro.client.plugins.fw.TaskManager;

import java.time.Instant;

import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.Plugin;

public abstract class SquirePlugin extends Plugin {
    @Inject
    private Injector injector;
    @Inject
    private EventBus eventBus;

    private final TaskManager manager = new TaskManager();
    private Instant started;
    private boolean running;
    private boolean paintDisabled;

    protected abstract Class<?>[] tasks();

    protected void onStart() {
    }

    protected void onStop() {
    }

    @Override
    public void startUp() {
        started = Instant.now();
        manager.start(injector, tasks(), eventBus);
        eventBus.register(this);
        running = true;
        onStart();
    }

    @Override
    public void shutDown() {
        if (!running) {
            return;
        }
        running = false;
        eventBus.unregister(this);
        manager.stop(eventBus);
        onStop();
    }

    public void forceStop() {
        shutDown();
    }

    @Subscribe
    public void onGameTick(GameTick event) {
        manager.tick();
    }

    public boolean isRunning() {
        return running;
    }

    public Instant getStarted() {
        return started;
    }

    public boolean isPaintDisabled() {
        return paintDisabled;
    }

    public TaskManager getManager() {
        return manager;
    }
}
