// Stand-in for the client's scripting API: the dialog box. Not the real client.
package net.unethicalite.api.widgets;

import net.runelite.api.Client;
import net.unethicalite.client.Static;

/**
 * chooseOption only logs here; the client's API selects the option in game.
 */
public class Dialog {
    public static boolean isOpen() {
        return Static.getClient().dialogOpen;
    }

    public static boolean isViewingOptions() {
        Client client = Static.getClient();
        return client.dialogOpen && !client.dialogOptions.isEmpty();
    }

    public static boolean hasOption(String option) {
        return Static.getClient().dialogOptions.contains(option);
    }

    public static void chooseOption(String option) {
        Static.getClient().log("option " + option);
    }

    public static void chooseOption(int index) {
        Static.getClient().log("option " + index);
    }
}
