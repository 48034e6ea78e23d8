/*
 * Moves the character toward a boss area one action per call, picking the step from the region the
 * player is in: interact with an object, answer a dialog, use an item, or walk or set a movement
 * destination. run skips the whole step while the shared bank flag is enabled and otherwise calls
 * performStep. Region ids, object ids, coordinates and string-table slots all come from a static
 * int table. The string table that supplies action, option and item text is built right after it,
 * so the int table has to be filled first.
 */
package tasks.combat;

import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.coords.RegionPoint;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.widgets.Dialog;

/**
 * Task to walk to the boss location.
 */
@TaskDesc(name = "Walking to boss")
public class WalkToBossTask extends BankTask {

    /**
     * Every id, coordinate, array size and string-table index in this class is read from this
     * table, which initIntConstants fills once.
     */
    private static int[] intConstants;

    /**
     * Holds the menu actions, dialog options and item names used by performStep, always looked up
     * through an index taken from intConstants.
     */
    private static String[] stringConstants;

    static {
        // initStringConstants sizes its array and picks its slots from intConstants, and the
        // decrypt helpers read their cipher mode and key length from it, so the int table must be
        // filled first.
        initIntConstants();
        initStringConstants();
    }

    /**
     * These static final initializers come after the static block in the source, so they run after
     * it and read an already filled intConstants.
     */
    private static final int PORTAL_REGION_ID = intConstants[2];
    private static final int LADDER_REGION_ID = intConstants[5];
    private static final int PORTAL_OBJECT_ID = intConstants[4];
    private static final int ARRIVAL_REGION_ID = intConstants[1];
    private static final int PICKUP_OBJECT_ID = intConstants[16];
    private static final int PICKUP_REGION_ID = intConstants[15];
    private static final int LADDER_OBJECT_ID = intConstants[7];
    private static final int ITEM_VARBIT_ID = intConstants[12];
    private static final int DESTINATION_REGION_ID = intConstants[10];
    private static final int BOSS_AREA_REGION_ID = intConstants[18];
    /**
     * The plane is the negated table entry and the region id is DESTINATION_REGION_ID;
     * findNearestWorldPoint later turns this region-relative point into a world point.
     */
    private static final RegionPoint REGION_DESTINATION = new RegionPoint(
        intConstants[23],
        intConstants[24],
        -intConstants[0],
        DESTINATION_REGION_ID
    );
    private static final int APPROACH_REGION_ID = intConstants[9];
    private static final WorldPoint BOSS_DESTINATION_POINT = new WorldPoint(
        intConstants[21],
        intConstants[22],
        -intConstants[0]
    );
    private static final WorldPoint BOSS_AREA_POINT = new WorldPoint(
        intConstants[19],
        intConstants[20],
        -intConstants[0]
    );

    @Override
    protected boolean performStep() {
        // Once the player is in the arrival map region, the task stops here and issues no action
        // at all.
        if (isTrue(regionChecker.isInMapRegion(ARRIVAL_REGION_ID))) {
            return intConstants[0] != 0;
        }

        // Runs on every call that gets past the arrival check, before any region-specific step,
        // using the loadout's item ids.
        loadoutItems.interactWithInventoryItems(loadoutItems.getLoadoutIds());

        // Each branch below issues one action and returns true (intConstants[3] is 1), so the next
        // call looks at the region again and picks the next step.
        if (isTrue(regionChecker.isInRegion(PORTAL_REGION_ID))) {
            final TileObject portal = TileObjects.getNearest(PORTAL_OBJECT_ID);
            if (isNotNull(portal)) {
                portal.interact(stringConstants[intConstants[0]]);
                return intConstants[3] != 0;
            }
        }

        if (isTrue(regionChecker.isInRegion(LADDER_REGION_ID))) {
            // The open dialog is tested for the option in slot intConstants[3], but the option
            // chosen is the one in slot intConstants[6].
            if (isTrue(Dialog.isOpen()) && isTrue(Dialog.hasOption(stringConstants[intConstants[3]]))) {
                Dialog.chooseOption(stringConstants[intConstants[6]]);
                return intConstants[3] != 0;
            } else {
                // If no ladder object is found, no action is taken here and control falls through
                // to the later region checks.
                final TileObject ladder = TileObjects.getNearest(LADDER_OBJECT_ID);
                if (isNotNull(ladder)) {
                    ladder.interact(stringConstants[intConstants[8]]);
                    return intConstants[3] != 0;
                }
            }
        }

        // The item, pickup and walking steps run only outside both the approach and destination
        // regions; inside either of them, control goes straight to setDestination at the end.
        if (isFalse(regionChecker.isInRegion(APPROACH_REGION_ID)) && !isTrue(regionChecker.isInRegion(DESTINATION_REGION_ID))) {
            // The item is used only when the inventory holds it and the varbit reads exactly 1.
            if (isTrue(Inventory.contains(stringConstants[intConstants[11]]))
                && isEqual(Vars.getBit(ITEM_VARBIT_ID), intConstants[3])) {
                if (isTrue(Dialog.isOpen())) {
                    // When a dialog is showing options, the option at index intConstants[11] is
                    // chosen first; the item interaction on the next line happens either way.
                    if (isTrue(Dialog.isViewingOptions()))
                        Dialog.chooseOption(intConstants[11]);
                }
                Inventory.getFirst(stringConstants[intConstants[13]]).interact(stringConstants[intConstants[14]]);
                return intConstants[3] != 0;
            }

            if (isTrue(regionChecker.isInRegion(PICKUP_REGION_ID))) {
                final TileObject pickup = TileObjects.getNearest(PICKUP_OBJECT_ID);
                if (isNotNull(pickup)) {
                    pickup.interact(stringConstants[intConstants[17]]);
                    return intConstants[3] != 0;
                }
            }

            // The walk aims at BOSS_AREA_POINT until that point is loaded in the scene or the
            // player is inside the boss-area map region, and only then at BOSS_DESTINATION_POINT.
            if (isFalse(BOSS_AREA_POINT.isInScene(client)) && !isTrue(regionChecker.isInMapRegion(BOSS_AREA_REGION_ID))) {
                Movement.walkTo(BOSS_AREA_POINT);
                return intConstants[3] != 0;
            }

            Movement.walkTo(BOSS_DESTINATION_POINT);
            return intConstants[3] != 0;
        }

        // Reached only inside the approach or destination region, where the destination is the
        // world point nearest to the region-relative REGION_DESTINATION.
        Movement.setDestination(regionChecker.findNearestWorldPoint(REGION_DESTINATION));
        return intConstants[3] != 0;
    }

    @Override
    public boolean run() {
        // While banking is flagged as enabled, this task does nothing and returns without calling
        // performStep.
        if (isTrue(bankFlags.isEnabled())) {
            return intConstants[0] != 0;
        }
        return performStep();
    }

    private static void initStringConstants() {
        // The array length comes from intConstants[25]; only the slots assigned below are filled,
        // and any other slot stays null.
        stringConstants = new String[intConstants[25]];
        stringConstants[intConstants[0]] = decryptCipher("", "");
        stringConstants[intConstants[3]] = decryptXor("", "");
        stringConstants[intConstants[6]] = decryptXor("", "");
        stringConstants[intConstants[8]] = decryptXor("", "");
        stringConstants[intConstants[11]] = decryptDes("", "");
        stringConstants[intConstants[13]] = decryptCipher("", "");
        stringConstants[intConstants[14]] = decryptXor("", "");
        stringConstants[intConstants[17]] = decryptDes("", "");
    }

    /**
     * Each entry is built from literal arithmetic; entries 3, 6 and 8 are the lengths of one, two
     * and three spaces, that is 1, 2 and 3.
     */
    private static void initIntConstants() {
        intConstants = new int[26];
        intConstants[0] = (0x99 ^ 0x9f) & ~(1 ^ 7);
        intConstants[1] = -(~0x6425 & 0x7fb7) & (~0x4000 & 0x7ff3);
        intConstants[2] = -(~0x3512 & 0x37b7) & (~0x5000 & 0x7fff);
        intConstants[3] = " ".length();
        intConstants[4] = -(~0x7484 & 0x7c8f) & (~0x220 & 0xcb6f);
        intConstants[5] = -(~0x206a & 0x71fb) & (~0x401 & 0x7df5);
        intConstants[6] = "  ".length();
        intConstants[7] = ~0x1a98 & 0xdbdf;
        intConstants[8] = "   ".length();
        intConstants[9] = ~0x5209 & 0x7b6d;
        intConstants[10] = -(0x93 ^ 0x9e) & (~0x90 & 0x29ff);
        intConstants[11] = 0x90 ^ 0x83 ^ (0x84 ^ 0x93);
        intConstants[12] = -(0xd2 ^ 0xc3) & (~0x4084 & 0x7bb7);
        intConstants[13] = 0x21 ^ 0x24;
        intConstants[14] = 0x5d ^ 0x40 ^ (0xb1 ^ 0xaa);
        intConstants[15] = ~0x4143 & 0x717b;
        intConstants[16] = ~0x420 & 0x6c35;
        intConstants[17] = 92 + 72 - 65 + 47 ^ 105 + 78 - 119 + 85;
        intConstants[18] = -(0x39 ^ 0x1b) & (~0x1184 & 0x3fff);
        intConstants[19] = -(~0x2282 & 0x32c3) & (~0x6000 & 0x7bf6);
        intConstants[20] = -(~0x3074 & 0x727e) & (~0x3000 & 0x7faf);
        intConstants[21] = -(~0x252 & 0x56d3) & (~0x2015 & 0x7fff);
        intConstants[22] = ~0x4806 & 0x5ec7;
        intConstants[23] = 94 + 35 - -41 + 15 ^ 106 + 7 - 2 + 42;
        intConstants[24] = 0x5f ^ 0x78;
        intConstants[25] = 0x60 ^ 0x68;
    }

    /**
     * Base64-decodes the input, reads the bytes as UTF-8 text, then XORs each character with the
     * key character at the same position modulo the key length. With a 3-character key, the fifth
     * character uses key[1].
     */
    private static String decryptXor(String encryptedText, String key) {
        encryptedText = new String(Base64.getDecoder()
            .decode(encryptedText.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        StringBuilder decryptedText = new StringBuilder();
        char[] keyChar = key.toCharArray();
        int keyCharCount = 0;
        for (
            char encryptedCharacter : encryptedText.toCharArray()) {
            decryptedText.append((char) (encryptedCharacter ^ keyChar[keyCharCount % keyChar.length]));
            keyCharCount++;
        }

        return String.valueOf(decryptedText);
    }

    /**
     * The key bytes are the full MessageDigest hash of the key string. The cipher starts in mode
     * 2, which is Cipher.DECRYPT_MODE. Any exception is printed and null is returned, so the
     * string-table slot being filled ends up null.
     */
    private static String decryptCipher(String encryptedText, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(
                MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)),
                ""
            );
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[6], secretKeySpec);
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
     * Works like decryptCipher, but Arrays.copyOf cuts or zero-pads the digest to intConstants[25]
     * bytes before using it as the DES key.
     */
    private static String decryptDes(String encryptedText, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(
                Arrays.copyOf(
                    MessageDigest.getInstance("")
                        .digest(key.getBytes(StandardCharsets.UTF_8)),
                    intConstants[25]
                ),
                "DES"
            );
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[6], secretKeySpec);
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
     * These pass-through predicates are used in the conditions above; isTrue returns its argument
     * unchanged and isFalse negates it.
     */
    private static boolean isTrue(boolean operand) {
        return operand;
    }

    private static boolean isNotNull(Object operand) {
        return operand != null;
    }

    private static boolean isFalse(boolean operand) {
        return !operand;
    }

    private static boolean isEqual(int operand1, int operand2) {
        return operand1 == operand2;
    }
}
