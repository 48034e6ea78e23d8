// Stand-in for the client's log: appends each line to the action log. Not the real client.
package gg.normetro.client.util;

import java.util.Arrays;

import net.unethicalite.client.Static;

public class Log {
    public static void info(String message, Object... args) {
        Static.getClient().log("log info " + message + (args.length > 0 ? " " + Arrays.toString(args) : ""));
    }

    public static void error(String message) {
        Static.getClient().log("log error " + message);
    }
}
