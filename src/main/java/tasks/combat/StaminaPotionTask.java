package tasks.combat;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Drinking Stamina Potion")
public class StaminaPotionTask extends Task {
    private static int[] constants;
    private static void initConstants() {
        constants = new int[7];
        constants[0] = 0x81^0xc1^(0x27^0x79);
        constants[1] = (0x78^0x33^(0x40^0x37))&(0xed^0x84^(0x79^0x2c)^-" ".length());
        constants[2] = "   ".length();
        constants[3] = " ".length();
        constants[4] = "  ".length();
        constants[5] = 0x29^0x2d;
        constants[6] = 0xab^0xa3;
    }
    private static String[] strings;
    private static void initStrings() {
        strings = new String[constants[5]];
        strings[constants[1]] = decryptDesDefault("", "");
        strings[constants[3]] = decodeXor("", "");
        strings[constants[4]] = decryptDes("", "");
        strings[constants[2]] = decryptDesDefault("", "");
    }

    static {
        initConstants();
        initStrings();
    }

    public boolean run() {
        if(!Movement.isStaminaBoosted()
                && Movement.getRunEnergy() < constants[0]) {
            Item item = Inventory.getFirst(i -> i.getName().startsWith(strings[constants[2]]));

            if(item == null) {
                item = Inventory.getFirst(i -> i.hasAction(strings[constants[3]])
                        && i.getName().contains(strings[constants[4]]));


                if(item == null) {
                    return false;
                }
            }

            item.interact(strings[constants[1]]);
            sleep(constants[2]);
            return true;
        }

        return false;
    }

    private static String decodeXor(String cipherText, String key) {
        cipherText = new String(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder plainText = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[1];

        for (char cipherChar : cipherText.toCharArray()) {
            plainText.append((char) (cipherChar ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(plainText);
    }

    private static String decryptDesDefault(String cipherText, String key) {
        try {
            MessageDigest digester = MessageDigest.getInstance("");
            SecretKeySpec spec = new SecretKeySpec(digester.digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[4], spec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    private static String decryptDes(String cipherText, String key) {
        try {
            MessageDigest digester = MessageDigest.getInstance("");
            SecretKeySpec spec = new SecretKeySpec(Arrays.copyOf(digester.digest(key.getBytes(StandardCharsets.UTF_8)), constants[6]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[4], spec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

}
