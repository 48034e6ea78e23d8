/*
 * Picks up ground loot once prayerSwitcher reports the target gone. run is overridden without
 * calling the inherited one, so ActionTask's region, NPC and run-toggle checks do not apply, and
 * validate always returns false. Ground items are filtered by reachability, value and name, and
 * the best one is chosen. When inventory space is short it may first use a matching inventory item
 * and then interacts with the loot. All text it compares against is decoded once at class load by
 * three decoders into stringConstants.
 */
package tasks.combat;

import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.TileItem;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.game.Prices;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(name = "Taking loot", priority = 10, blocking = true)
public class TakeLoot extends ActionTask {

    /**
     * Set to 5000 in the static block; a tradeable stack worth this much or less is skipped unless
     * its name matches one of two stored texts.
     */
    private static final int MIN_VALUE;

    private static int[] intConstants6;
    private static String[] stringConstants;

    // DES decryption of a Base64 string, key cut from the digest of secretKey
    private static String decryptDes(String encryptedData,
                                     String secretKey) {
        try {
            MessageDigest sha = MessageDigest.getInstance("");
            byte[] key = sha.digest(secretKey.getBytes(StandardCharsets.UTF_8));
            // The digest is cut to 8 bytes (intConstants6[10]), the key length DES takes.
            key = Arrays.copyOf(key, intConstants6[10]);
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);

            byte[] decodedData = Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedData = cipher.doFinal(decodedData);
            return new String(decryptedData, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // Base64-decodes the string and XORs it with the repeating key
    private static String xorDecode(String encodedString,
                                    String encryptionKey) {
        encodedString = new String(Base64.getDecoder().decode(encodedString.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decodedString = new StringBuilder();
        char[] keyChars = encryptionKey.toCharArray();
        // The key position runs alongside the text position and wraps by modulo; with a 3-char key
        // the chars used are 0, 1, 2, 0, 1, and so on.
        int keyIndex = intConstants6[0];

        char[] encodedChars = encodedString.toCharArray();
        int n = encodedChars.length;
        int i = intConstants6[0];

        while (i < n) {
            char encodedChar = encodedChars[i];
            // Each char is XORed with the current key char, so applying the same key again gives
            // back the input.
            decodedString.append((char) (encodedChar ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
            i++;
        }
        return String.valueOf(decodedString);
    }

    // Decrypts a Base64 string with a key taken from the digest of secretKey
    private static String decryptCipher(String encryptedData,
                                        String secretKey) {
        try {
            MessageDigest sha = MessageDigest.getInstance("");
            byte[] key = sha.digest(secretKey.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);

            byte[] decodedData = Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedData = cipher.doFinal(decodedData);
            return new String(decryptedData, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static void initStringConstants() {
        // Nine slots. Indices 7 and 8 are reached through intConstants6[9] and intConstants6[10],
        // so every slot is filled.
        stringConstants = new String[intConstants6[11]];
        stringConstants[intConstants6[0]] = decryptDes("", "");
        stringConstants[intConstants6[1]] = decryptDes("", "");
        stringConstants[intConstants6[2]] = decryptCipher("", "");
        stringConstants[intConstants6[3]] = xorDecode("", "");
        stringConstants[intConstants6[4]] = decryptDes("", "");
        stringConstants[intConstants6[5]] = decryptDes("", "");
        stringConstants[intConstants6[6]] = decryptCipher("", "");
        stringConstants[intConstants6[9]] = xorDecode("", "");
        stringConstants[intConstants6[10]] = decryptDes("", "");
    }

    private static void initIntConstants6() {
        intConstants6 = new int[12];
        intConstants6[0] = 0;
        intConstants6[1] = 1;
        intConstants6[2] = 2;
        intConstants6[3] = 3;
        intConstants6[4] = 4;
        intConstants6[5] = 5;
        intConstants6[6] = 6;
        // Rank given to untradeable items so they always outrank priced stacks.
        intConstants6[7] = Integer.MAX_VALUE;
        intConstants6[8] = 5000;
        intConstants6[9] = 7;
        intConstants6[10] = 8;
        intConstants6[11] = 9;
    }

    static {
        initIntConstants6();
        initStringConstants();
        MIN_VALUE = intConstants6[8];
    }

    @Override
    public boolean validate() {
        // Always false; the run below does not call it.
        return intConstants6[0] != 0;
    }

    @Override
    public boolean run() {
        // Looting waits until prayerSwitcher reports the target gone.
        if (!prayerSwitcher.isTargetGone())
            return intConstants6[0] != 0;
        // Skip unreachable items and cheap tradeables that match neither name filter
        List<TileItem> loot = TileItems.getAll(tileItem -> !(tileItem.isTradable()
                && Prices.getItemPrice(tileItem.getId()) * tileItem.getQuantity() <= MIN_VALUE
                && !tileItem.getName().toLowerCase().contains(stringConstants[intConstants6[9]])
                && !tileItem.getName().toLowerCase().contains(stringConstants[intConstants6[10]])
                || !Reachable.isInteractable(tileItem))
        );
        if (loot.isEmpty()) {
            return intConstants6[0] != 0;
        }
        // Untradeable items rank highest, the rest by total value
        TileItem target = loot.stream().max(Comparator.comparingInt(tile -> {
            if (!tile.isTradable())
                return intConstants6[7];
            return Prices.getItemPrice(tile.getId()) * tile.getQuantity();
        })).orElse(null);
        // The target is skipped only when its name matches stored text 0 or 1 and two or fewer
        // slots are free. With such a name and 3 free slots it is still taken.
        if (!target.getName().toLowerCase().contains(stringConstants[intConstants6[0]])
                && !target.getName().toLowerCase().contains(stringConstants[intConstants6[1]])
                || !hasAtMostFreeSlots(intConstants6[2])) {
            // With one or no free slot, the first inventory item that has action text 4 and a name
            // matching text 5 or 6 is used with action text 2 before the pickup.
            if (hasAtMostFreeSlots(intConstants6[1])) {
                Item inventoryItem = Inventory.getFirst(item -> item.hasAction(stringConstants[intConstants6[4]])
                        && (item.getName().toLowerCase().contains(stringConstants[intConstants6[5]])
                        || item.getName().toLowerCase().contains(stringConstants[intConstants6[6]])));
                if (inventoryItem != null)
                    inventoryItem.interact(stringConstants[intConstants6[2]]);
            }
            // The pickup interaction is sent and true is returned so the blocking task reports it
            // acted.
            target.interact(stringConstants[intConstants6[3]]);
            return intConstants6[1] != 0;
        }
        return intConstants6[0] != 0;
    }

    /**
     * True when free slots are at or below the amount; with amount 2 and 2 free slots it is true,
     * with 3 it is false.
     */
    private boolean hasAtMostFreeSlots(int amount) {
        return Inventory.getFreeSlots() <= amount;
    }

}
