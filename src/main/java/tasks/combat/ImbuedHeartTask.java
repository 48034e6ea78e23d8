package tasks.combat;

import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.runelite.api.Item;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Using imbued heart")
public class ImbuedHeartTask extends ActionTask {

	private static String[] strings;

	private static int[] intConstants2;

	private static void initIntConstants2() {
		intConstants2 = new int[6];
		intConstants2[0] = 0 ^ 2;
		intConstants2[1] = (23 + 109 - 118 + 49 ^ 55 + 123 - 29 + 14) & (0x9C ^ -1);
		intConstants2[2] = 0x50FF ^ 0xB;
		intConstants2[3] = 0 ^ 1;
		intConstants2[4] = 0x6FF9 ^ 0x400;
		intConstants2[5] = 0x14FE ^ 0xF;
	}

	private static void initStrings() {
		strings = new String[intConstants2[3]];
		strings[intConstants2[1]] = decodeXor("", "");
	}

	static {
		initIntConstants2();
		initStrings();
	}


	@Override
	public boolean validate() {
		Item imbuedHeart = Inventory.getFirst(intConstants2[2], intConstants2[4]);

		if (isNull(imbuedHeart)) {
			return intConstants2[1] != 0;
		}

		if (isPositive(Vars.getBit(intConstants2[5]))) {
			return intConstants2[1] != 0;
		}

		imbuedHeart.interact(strings[intConstants2[1]]);

		return intConstants2[3] != 0;
	}

	private static boolean isNull(Object o) {
		return o == null;
	}

	private static boolean isPositive(int v) {
		return v > 0;
	}

	private static boolean isLessThan(int a, int b) {
		return a < b;
	}

	// Decodes a Base64 string whose characters were XOR-ed with the key.
	private static String decodeXor(String str, String key) {
		str = new String(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder result = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = intConstants2[1];
		char[] cs;
		for (int length = (cs = str.toCharArray()).length, i = intConstants2[1]; isLessThan(i, length); ++i) {
			char c = cs[i];
			result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			++keyIndex;
		}
		return String.valueOf(result);

	}
}
