package gg.normetro.whisperer.overlay;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskManager;
import gg.normetro.whisperer.SquireWhisperer;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.OverlayPriority;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;
import net.unethicalite.api.commons.Time;

import tasks.combat.ToggleState;
import tasks.combat.PrayerSwitcher;
import tasks.combat.PanelStats;
import tasks.combat.DodgingTentaclesTask;

public class WhispererInfoBox extends OverlayPanel {

    private final PrayerSwitcher prayerSwitcher;
    private final DodgingTentaclesTask dodgingTentaclesTask;
    private final SquireWhisperer whisperer;

    private final PanelStats panelStats;
    private final ToggleState bankFlags;
    private final TaskManager taskManager;

    // Scales a count to a per-hour rate based on the time since the plugin started.
    public long perHour(int v) {
		Duration duration = Duration.between(whisperer.getStarted(), Instant.now());
		if (!duration.isZero()) {
			return (int) ((double) v * Duration.ofHours(1).toMillis() / duration.toMillis());
		}

		return 0L;
	}

    @Inject
    public WhispererInfoBox(final SquireWhisperer whisperer, final PrayerSwitcher prayerSwitcher, final DodgingTentaclesTask dodgingTentaclesTask, ToggleState bankFlags, PanelStats panelStats
    ) {
        this.whisperer = whisperer;
        this.prayerSwitcher = prayerSwitcher;

        this.taskManager = whisperer.getManager();
        this.dodgingTentaclesTask = dodgingTentaclesTask;
        this.bankFlags = bankFlags;
        this.panelStats = panelStats;

        setPosition(OverlayPosition.BOTTOM_LEFT);
        setPriority(OverlayPriority.MED);
    }

    private static boolean isLessThan(int a, int b) {
    	return a < b;
    }

    private static String[] displayStrings;

	private static int[] intConstants;

    private static void initIntConstants() {
        intConstants = new int[12];
        intConstants[0] = (0xBD ^ 0xAC) & ~(0x70 ^ 0x61);
        intConstants[1] = 168 + 145 - 299 - 4;
        intConstants[2] = (130 + 138 - 115 + 18) + (1 ^ 5) - (0x3E ^ 0x47) + (0x58 ^ 0xD3);
        intConstants[3] = 178 + 85 - 161 - 82;
        intConstants[4] = " ".length();
        intConstants[5] = "  ".length();
        intConstants[6] = "   ".length();
        intConstants[7] = (0x5 ^ 0x13) & ~(0x4 ^ 0x16);
        intConstants[8] = 167 + 121 - 212 - 71;
        intConstants[9] = 26 + 172 + 5 - 197;
        intConstants[10] = (0xB9 ^ 0xBE) & ~(0xB6 ^ 0xBE);
        intConstants[11] = (0xE7 ^ 0x96 ^ (0x32 ^ 0x64) ^ 0x2F);
    }

    private static void initDisplayStrings() {
        displayStrings = new String[intConstants[11]];
        displayStrings[intConstants[0]] = decodeXor("", "");
        displayStrings[intConstants[4]] = decodeXor("", "");
        displayStrings[intConstants[5]] = decryptAes("", "");
        displayStrings[intConstants[6]] = decryptAes("", "");
        displayStrings[intConstants[7]] = decryptAes("", "");
        displayStrings[intConstants[8]] = decryptDes("", "");
        displayStrings[intConstants[9]] = decodeXor("", "");
        displayStrings[intConstants[10]] = decodeXor("", "");
	}

	static {
		initIntConstants();
		initDisplayStrings();
	}

    @Override
    public Dimension render(Graphics2D graphics) {
        if (whisperer.isPaintDisabled()) {
            return null;
        }

        panelComponent.setBorder(new Rectangle(intConstants[1], intConstants[1], intConstants[1], intConstants[1]));
        panelComponent.getChildren().add(TitleComponent.builder().color(ColorScheme.BRAND_ORANGE).text(displayStrings[intConstants[0]]).build());
        panelComponent.setPreferredSize(new Dimension(intConstants[2] + intConstants[3], intConstants[0]));
        panelComponent.getChildren().add(LineComponent.builder().left(displayStrings[intConstants[4]]).right(displayStrings[intConstants[5]]).build());
        final Duration duration = Duration.between(whisperer.getStarted(), Instant.now());
        panelComponent.getChildren().add(LineComponent.builder().left(displayStrings[intConstants[6]]).right(Time.format(duration)).build());
        panelComponent.getChildren().add(LineComponent.builder().left(displayStrings[intConstants[7]]).right(taskManager.getCurrentTask()).build());
        panelComponent.getChildren().add(LineComponent.builder().left(displayStrings[intConstants[8]]).right(String.valueOf(whisperer.getHits())).build());
        panelComponent.getChildren().add(LineComponent.builder().left(displayStrings[intConstants[9]]).right(String.valueOf(bankFlags.isEnabled())).build());
        panelComponent.getChildren().add(LineComponent.builder().left(displayStrings[intConstants[10]]).right(String.valueOf(panelStats.getValue())).build());
        return super.render(graphics);
    }

    // Decrypts a Base64 string with a key derived from the digest of the given key.
    private static String decryptAes(String data, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[5], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Decrypts a Base64 string with DES, using the truncated digest of the given key.
    private static String decryptDes(String data, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[11]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[5], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Decodes a Base64 string whose characters were XOR-ed with the key.
    private static String decodeXor(String str, String key) {
        str = new String(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[0];
        char[] cs;
        for (int length = (cs = str.toCharArray()).length, i = intConstants[0]; isLessThan(i, length); ++i) {
            char c = cs[i];
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }
        return String.valueOf(result);
    }

}
