/*
 * Handles the NPC found by the name in strings[0]. run answers an open dialog with the option in
 * strings[1]; otherwise it clears the prayer switcher's pending state and uses the action in
 * strings[2] on that NPC. The static block builds constants first, then the decrypted strings,
 * then NONE from constants[3].
 */
package tasks.combat;

import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.NPC;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Disturbing Odd Figure")
public class DisturbingOddFigureTask extends WhispererTask
{
    /**
     * Values: index 0 is 1, 1 is 0, 2 is 2 (a string index and Cipher.DECRYPT_MODE), 3 is -1, 4 is
     * 3 (the string count), and 5 is 8 (the DES key bytes).
     */
    private static int[] constants;
    @Inject
    private PrayerSwitcher prayerSwitcher;
    private static String[] strings;
    /**
     * Set to -1 from constants[3] in the static block.
     */
    private static final int NONE;
    
    private static boolean isNull(final Object o) {
        return o == null;
    }
    
    /**
     * Base64-decodes s and decrypts it with DES under a digest of key cut to 8 bytes
     * (constants[5]); any failure prints the stack trace and returns null.
     */
    private static String decrypt(String s, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), DisturbingOddFigureTask.constants[5]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(DisturbingOddFigureTask.constants[2], secretKeySpec);
            s = new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            s = null;
        }
        return s;
    }
    
    /**
     * Returns false only when no matching NPC is found; both other branches act and then return
     * true.
     */
    public boolean run() {
        final NPC nearest = NPCs.getNearest(DisturbingOddFigureTask.strings[DisturbingOddFigureTask.constants[1]]);
        if (isNull(nearest)) {
            return DisturbingOddFigureTask.constants[1] != 0;
        }
        // An open option menu takes precedence, and the NPC is interacted with only when no
        // options are showing.
        if (Dialog.isViewingOptions()) {
            Dialog.chooseOption(DisturbingOddFigureTask.strings[DisturbingOddFigureTask.constants[0]]);
            return DisturbingOddFigureTask.constants[0] != 0;
        }
        // Pending prayer changes are dropped before the interaction is started.
        this.prayerSwitcher.clearPending();
        nearest.interact(DisturbingOddFigureTask.strings[DisturbingOddFigureTask.constants[2]]);
        return DisturbingOddFigureTask.constants[0] != 0;
    }
    
    static {
        // initStrings indexes and sizes its array with constants, so constants must be built
        // first.
        initConstants();
        initStrings();
        NONE = DisturbingOddFigureTask.constants[3];
    }
    
    private static void initStrings() {
        (strings = new String[DisturbingOddFigureTask.constants[4]])[DisturbingOddFigureTask.constants[1]] = decrypt("", "");
        DisturbingOddFigureTask.strings[DisturbingOddFigureTask.constants[0]] = decrypt("", "");
        DisturbingOddFigureTask.strings[DisturbingOddFigureTask.constants[2]] = decrypt("", "");
    }
    
    private static void initConstants() {
        (constants = new int[6])[0] = " ".length();
        DisturbingOddFigureTask.constants[1] = ((0x9A ^ 0xA0 ^ (82 + 51 - 122 + 116)) & (0x54 ^ 0x9 ^ (0x12 ^ 0xA) ^ -" ".length()));
        DisturbingOddFigureTask.constants[2] = "  ".length();
        DisturbingOddFigureTask.constants[3] = -" ".length();
        DisturbingOddFigureTask.constants[4] = "   ".length();
        DisturbingOddFigureTask.constants[5] = (0x17 ^ 0x1a ^ (0x95 ^ 0x90));
    }
}
