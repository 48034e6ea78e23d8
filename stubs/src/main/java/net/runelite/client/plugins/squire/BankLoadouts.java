// Stand-in for the client's bank-loadout library: moves a loadout's missing items from the bank to
// the inventory. Not the real client.
package net.runelite.client.plugins.squire;

import net.runelite.api.Client;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.unethicalite.client.Static;

public class BankLoadouts {
    public static Boolean withdrawWithRetries(BankLoadout loadout, int retries) {
        Client client = Static.getClient();
        for (int attempt = 0; attempt < retries && loadout.needsToBank(); attempt++) {
            for (int id : loadout.missingIds()) {
                client.bank.stream().filter(i -> i.getId() == id).findFirst().ifPresent(item -> {
                    client.bank.remove(item);
                    client.inventory.add(item);
                    client.log("withdraw " + item.getName());
                });
            }
        }
        return !loadout.needsToBank();
    }
}
