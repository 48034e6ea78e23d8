package tasks.combat;

import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.runelite.api.Item;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Entering Realm", priority = 100)
public class RealmEntryTask extends ActionTask {

	private static String[] strings;

	private static int[] intConstants3;

	private static void initIntConstants3() {
		intConstants3 = new int[3];
		intConstants3[0] = 0 ^ 1;
		intConstants3[1] = (39 + 92 - -91 + 131 ^ 99 + 92 - 153 + 94) & (0x1E5 ^ -1);
		intConstants3[2] = 0x7EFE ^ 0x103A;
	}

	private static void initStrings() {
		strings = new String[intConstants3[0]];
		strings[intConstants3[1]] = decodeXor("", "");
	}

	private static final int ENTRY_ITEM_ID;

	static {
		initIntConstants3();
		initStrings();
		ENTRY_ITEM_ID = intConstants3[2];
	}

	@Override
	public boolean validate() {
		Item item = Inventory.getFirst(ENTRY_ITEM_ID);

		if (isNull(item)) {
			return intConstants3[1] != 0;
		}

		if (prayerSwitcher.isInRealm()) {
			return intConstants3[1] != 0;
		}

		item.interact(strings[intConstants3[1]]);

		return intConstants3[0] != 0;
	}

	private static boolean isLessThan(int a, int b) {
		return a < b;
	}

	private static boolean isNull(Object o) {
		return o == null;
	}

	// Decodes a Base64 string whose characters were XOR-ed with the key.
	private static String decodeXor(String str, String key) {
		str = new String(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder result = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = intConstants3[1];
		char[] cs;
		for (int length = (cs = str.toCharArray()).length, i = intConstants3[1]; isLessThan(i, length); ++i) {
			char c = cs[i];
			result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			++keyIndex;
		}
		return String.valueOf(result);

	}
}
