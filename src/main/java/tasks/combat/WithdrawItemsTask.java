/*
 * Withdraws the selected bank loadout while the player is near a bank. Each performStep call
 * checks bank proximity, fetches the selected loadout, logs whether it needs banking, and then
 * either writes the shared bank flag when nothing is needed or calls
 * BankLoadouts.withdrawWithRetries. After a failed withdrawal it logs and sleeps. The int and
 * string tables are filled by the static block at the end, ints first.
 */
package tasks.combat;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;
import gg.normetro.whisperer.SquireWhisperer;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.concurrent.CompletableFuture;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.client.plugins.squire.BankLoadouts;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;

/**
 * Task to withdraw items from the bank.
 */
@TaskDesc(name = "Withdrawing items")
public class WithdrawItemsTask extends BankTask {

    /**
     * Entries 0, 1 and 3 serve as string-table slots; entry 2 is used both as the retry count and
     * as the sleep time; entry 3 (value 2) is also the cipher mode.
     */
    private static int[] intConstants;

    private static String[] stringConstants;

    @Inject
    private SquireWhisperer whisperer;
    private CompletableFuture<Boolean> withdrawFuture = null;
    private int retryCount;

    @Override
    public boolean performStep() {
        // Nothing happens until the player is near a bank.
        if (isFalse(isNearBank())) {
            return intConstants[0] != 0;
        }

        BankLoadout selectedLoadout = getSelectedLoadout();
        if (isNull(selectedLoadout)) {
            Log.error(stringConstants[intConstants[0]]);
            return intConstants[0] != 0;
        }

        Log.info(stringConstants[intConstants[1]], selectedLoadout.needsToBank());
        // When the loadout needs no banking, the step writes the bankFlags field that
        // WalkToBossTask.run reads before walking.
        if (isFalse(selectedLoadout.needsToBank())) {
            bankFlags.setEnabled(intConstants[0] != 0);
            return intConstants[0] != 0;
        }

        // withdrawWithRetries returns a Boolean that is unboxed here. On failure, the step logs
        // and then sleeps for intConstants[2], the same value passed as the retry count.
        if (isFalse(BankLoadouts.withdrawWithRetries(
            selectedLoadout,
            intConstants[2]
        ).booleanValue())) {
            Log.info(stringConstants[intConstants[3]]);
            sleep(intConstants[2]);
            return intConstants[0] != 0;
        }

        // A successful withdrawal returns the same value as the failure path, so the next call
        // checks needsToBank again.
        return intConstants[0] != 0;
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    private static boolean isFalse(boolean value) {
        return !value;
    }

    /**
     * The Blowfish key is the whole digest of the key string, and init uses mode intConstants[3],
     * which is 2, Cipher.DECRYPT_MODE. Exceptions are printed and null is returned.
     */
    private static String decryptBlowfish(String encryptedText, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(
                MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)),
                "Blowfish"
            );
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(intConstants[3], secretKeySpec);
            return new String(
                cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8))),
                StandardCharsets.UTF_8
            );
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Arrays.copyOf cuts or zero-pads the digest to intConstants[5] bytes to form the DES key; on
     * any exception the method returns null.
     */
    private static String decryptDes(String encryptedText, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(
                Arrays.copyOf(
                    MessageDigest.getInstance("")
                        .digest(key.getBytes(StandardCharsets.UTF_8)),
                    intConstants[5]

                ),
                "DES"
            );
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[3], secretKeySpec);
            return new String(
                cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8))),
                StandardCharsets.UTF_8
            );
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private static void initStringConstants() {
        // The array length is intConstants[4], which is 3, and it holds exactly the three slots
        // assigned below.
        stringConstants = new String[intConstants[4]];
        stringConstants[intConstants[0]] = decryptBlowfish("", "");
        stringConstants[intConstants[1]] = decryptDes("", "");
        stringConstants[intConstants[3]] = decryptDes("",
            "Rppep");
    }

    /**
     * Entries 1, 3 and 4 are the lengths of one, two and three spaces, that is 1, 2 and 3.
     */
    private static void initIntConstants() {
        intConstants = new int[6];
        intConstants[0] = (0x16 ^ 0x4b ^ (0x27 ^ 0x56)) & (" ".length() ^ (0x30 ^ 0x1d) ^ -" ".length());
        intConstants[1] = " ".length();
        intConstants[2] = 0x10 ^ 0x78 ^ (0x1c ^ 0x71);
        intConstants[3] = "  ".length();
        intConstants[4] = "   ".length();
        intConstants[5] = 101 + 151 - 109 + 31 ^ 36 + 127 - 126 + 129;
    }

    static {
        // Ints come first because initStringConstants and both decrypt helpers read intConstants.
        initIntConstants();
        initStringConstants();
    }
}
