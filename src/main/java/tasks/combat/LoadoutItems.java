/*
 * Resolves the configured bank loadout into item ids and clicks matching inventory items, treating
 * every variation of an item id as the same item. The first static block fills the integer table,
 * then the second fills the string table; this order matters because the decrypt helpers read the
 * integer table for the cipher mode and the DES key length. interactWithInventoryItems expands
 * each requested id to its variations, gathers the matching inventory items, and interacts with
 * the first few of them using one of the decrypted action names.
 */
package tasks.combat;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.whisperer.config.SquireWhispererConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.client.game.ItemVariationMapping;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;

@Singleton
public class LoadoutItems {


    private final SquireWhispererConfig config;

    @Inject
    public LoadoutItems(SquireWhispererConfig config) {
        this.config = config;
    }

    public List<Integer> getVariationIds(int id) {
        // Returns a fresh list on each call, and it is called once for every inventory item the
        // predicate below tests.
        return new ArrayList<>(ItemVariationMapping.getVariations(id));
    }

    public int[] getLoadoutIds() {
        BankLoadout savedLoadout = config.bankLoadout().selected(BankLoadout.class);
        if (isNull(savedLoadout)) {
            // With no loadout selected this returns an empty array, since intConstants[0] is 0.
            return new int[intConstants[0]];
        }

        return savedLoadout.getEquipmentSetup().getIds();
    }

    public boolean interactWithInventoryItems(int[] items) {
        List<Item> inventoryItems = new ArrayList<>();
        for (int id : items) {
            // An inventory item that is a variation of two requested ids is added twice, so it can
            // be clicked twice.
            inventoryItems.addAll(Inventory.getAll(
                    item -> getVariationIds(id).contains(item.getId())
            ));
        }

        if (inventoryItems.isEmpty()) {
            // This evaluates to false, because intConstants[0] is 0.
            return intConstants[0] != 0;
        }

        // The loop runs from 0 up to min(size, 7), so at most seven items are clicked; for
        // example, with ten matches only indices 0 to 6 get an interaction.
        for (int i = intConstants[0]; i < Math.min(inventoryItems.size(), intConstants[1]); i++) {
            Item item = inventoryItems.get(i);

            // Accepts an action whose name equals any of the three decrypted strings. A slot that
            // failed to decrypt is null and never matches.
            item.interact(s -> isNotNull(s) && (s.equals(stringConstants[intConstants[0]]) ||
                    s.equals(stringConstants[intConstants[2]]) || s.equals(stringConstants[intConstants[3]])));
        }

        // This evaluates to true, because intConstants[2] is 1.
        return intConstants[2] != 0;
    }

    public boolean isEquipped(int[] items) {
        return Equipment.containsAllOf(items);
    }

    /**
     * The table holds 0, 7, 1, 2, 3 and 8; these serve as array indices, the click cap, the cipher
     * mode and the DES key length.
     */
    private static final int  intConstants[];
    private static final String stringConstants[];

    /**
     * Hashes the key with MD5 into a 16-byte Blowfish key, Base64-decodes the input, and returns
     * the plaintext as UTF-8; on any failure it prints the trace and returns null.
     */
    private static String decryptBlowfish(String encrypted, String key) {
        try {
            byte[] keyBytes = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            // intConstants[3] is 2, which is Cipher.DECRYPT_MODE.
            cipher.init(intConstants[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isNotNull(Object obj) {
        return obj != null;
    }

    private static boolean isNull(Object obj) {
        return obj == null;
    }

    private static String decryptDes(String encrypted, String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            // DES needs an 8-byte key, so the 16-byte MD5 digest is cut to intConstants[5] bytes,
            // which is 8.
            byte[] keyBytes = Arrays.copyOf(digest, intConstants[5]);
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    static {
        intConstants = new int[6];
        // The left side is 0x20 ^ 0x05 = 0x25, and the right side is 0x25 ^ -1, which is ~0x25, so
        // the AND gives 0.
        intConstants[0] = (0x3c ^ 0x1c ^ (0x8d ^ 0x88)) & (0x6c ^ 0x2d ^ (0xdc ^ 0xb8) ^ -" ".length());
        intConstants[1] = 0x8c ^ 0xa5 ^ (0x89 ^ 0xa7);
        intConstants[2] = " ".length();
        intConstants[3] = "  ".length();
        intConstants[4] = "   ".length();
        // Addition binds tighter than ^, so this is 181 ^ 189, which is 8.
        intConstants[5] = 162 + 33 - 183 + 169 ^ 54 + 18 - 68 + 185;
    }

    static {
        // This uses intConstants[4], which is 3, to make three slots, one for each action name.
        stringConstants = new String[intConstants[4]];
        stringConstants[intConstants[0]] = decryptDes("Ea3Mhg1/fK8=", "ULbVM");
        stringConstants[intConstants[2]] = decryptDes("9/u690oWglg=", "fvhpH");
        stringConstants[intConstants[3]] = decryptBlowfish("ke8sVQoNl3M=", "GsnVx");
    }
}
