package tasks.combat;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.whisperer.config.SquireWhispererConfig;

import net.runelite.api.Client;

public abstract class WhispererTask extends Task {
    @Inject
    protected Client client;
    @Inject
    protected LoadoutItems loadoutItems;
    @Inject
    protected RegionChecker regionChecker;
    @Inject
    protected SquireWhispererConfig config;
}
