/*
 * Declares the plug-in's settings group: the bank to walk to, which defaults to the Grand
 * Exchange, and the selected bank loadout.
 */
package gg.normetro.whisperer.config;

import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigStorageBox;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;

@ConfigGroup("squirewhisperer")
public interface SquireWhispererConfig {

    default BankLocation bank() {
        return BankLocation.GRAND_EXCHANGE;
    }

    /**
     * Nothing is selected until the player picks a loadout.
     */
    default ConfigStorageBox<BankLoadout> bankLoadout() {
        // The box holds null, so no loadout counts as selected until one is stored under this
        // group and key.
        return new ConfigStorageBox<>(null);
    }
}
