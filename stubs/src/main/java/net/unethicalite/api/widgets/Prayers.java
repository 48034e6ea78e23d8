// Stand-in for the client's scripting API: the prayers in use. Not the real client.
package net.unethicalite.api.widgets;

import java.util.List;
import java.util.Set;

import net.runelite.api.Client;
import net.runelite.api.Prayer;
import net.unethicalite.client.Static;

public class Prayers {
    /** Prays exactly the given prayers; true when that changed any. */
    public static boolean flick(List<Prayer> prayers) {
        Client client = Static.getClient();
        if (client.activePrayers.equals(Set.copyOf(prayers))) {
            return false;
        }
        client.activePrayers.clear();
        client.activePrayers.addAll(prayers);
        client.log("pray " + prayers);
        return true;
    }

    public static void disableAll() {
        Client client = Static.getClient();
        if (!client.activePrayers.isEmpty()) {
            client.activePrayers.clear();
            client.log("prayers off");
        }
    }
}
