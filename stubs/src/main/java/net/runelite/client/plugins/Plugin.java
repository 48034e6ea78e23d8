// Stand-in for the client's plug-in framework: the base of a plug-in, installed by the client as a
// Guice module so that its @Provides methods serve. Not the real client.
package net.runelite.client.plugins;

import com.google.inject.Binder;
import com.google.inject.Module;

public abstract class Plugin implements Module {
    @Override
    public void configure(Binder binder) {
    }

    /**
     * Abstract here; RuneLite's startUp and shutDown are empty and may throw.
     */
    public abstract void startUp();

    public abstract void shutDown();
}
