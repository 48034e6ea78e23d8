package gg.normetro.whisperer;

import com.google.inject.Inject;
import com.google.inject.Provides;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.SquireUtil;
import gg.normetro.client.util.Log;
import gg.normetro.whisperer.config.SquireWhispererConfig;
import gg.normetro.whisperer.overlay.WhispererInfoBox;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.events.ChatMessage;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;

import tasks.combat.ImbuedHeartTask;
import tasks.combat.RealmEntryTask;
import tasks.combat.WalkGreenOrbTask;
import tasks.combat.WhispererTask20;
import tasks.combat.WhispererTask21;
import tasks.combat.ToggleState;
import tasks.combat.PrayerSwitcher;
import tasks.combat.StaminaPotionTask;
import tasks.combat.PanelStats;
import tasks.combat.WalkToBankTask;
import tasks.combat.WalkToBossTask;
import tasks.combat.WithdrawItemsTask;
import tasks.combat.AttackWhispererTask;
import tasks.combat.DisturbingOddFigureTask;
import tasks.combat.DodgingTentaclesTask;
import tasks.combat.PrayerHandlerTask;
import tasks.combat.MoveOutOfMelee;
import tasks.combat.TakeLoot;
import tasks.combat.WhispererTask17;
import tasks.combat.DrinkBrewTask;
import tasks.combat.DropEmptyVialsTask;
import tasks.combat.EatFoodTask;
import tasks.combat.RestorePrayerTask;

@PluginDescriptor(name = "Squire Whisperer", enabledByDefault = false )
@SquireUtil
public class SquireWhisperer extends SquirePlugin
{
	@Inject
	private ToggleState bankFlags;
	private boolean stopRequested = 0b000 != 0;
	private static String[] strings;

	static
	{
		initStrings();
	}

	private static void initStrings()
	{
		strings = new String[3];
		strings[0] = decrypt("", "");
		strings[1] = decrypt("", "");
		strings[2] = xorDecode("", "");
	}

	// Base64-decodes the input and XORs it with the key, repeating the key as needed
	private static String xorDecode(String encoded, String key)
	{
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder result = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = 0;
		for (char c : encoded.toCharArray())
		{
			result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
		}
		return String.valueOf(result);
	}

	// Decrypts Base64 input with a key derived from the digest of the given key string
	private static String decrypt(String encoded, String key)
	{
		try
		{
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
					.digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
					.decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	public int getHits()
	{
		return hits;
	}

	private int hits;

	@Inject
	private WhispererInfoBox infoBox;
	@Inject
	private PrayerSwitcher listener;
	@Inject
	private OverlayManager overlayManager;
	@Inject
	private EventBus eventBus;


	@Provides
	SquireWhispererConfig provideConfig(ConfigManager configManager)
	{
		return configManager.getConfig(SquireWhispererConfig.class);
	}

	@Subscribe
	public void onChatMessage(ChatMessage event)
	{
		if (event.getMessage().contains(strings[0b000])) {
			hits += 0b001;
		}
		if (event.getMessage().contains(strings[0b001])) {
			stopRequested = 0b001 != 0;
			Log.info(strings[0b010]);
			forceStop();
		}
	}

	protected Class<?>[] tasks() {
		return new Class<?>[]
				{
						WithdrawItemsTask.class,
						WalkToBankTask.class,
						StaminaPotionTask.class,
						WalkToBossTask.class,
						EatFoodTask.class,
						DisturbingOddFigureTask.class,
						DodgingTentaclesTask.class,
						PrayerHandlerTask.class,
						AttackWhispererTask.class, 
						MoveOutOfMelee.class,
						ImbuedHeartTask.class,
						RestorePrayerTask.class,
						DropEmptyVialsTask.class,
						TakeLoot.class,
						DrinkBrewTask.class,
						RealmEntryTask.class,
						WhispererTask17.class,
						PanelStats.class,
						WalkGreenOrbTask.class,
						WhispererTask20.class,
						WhispererTask21.class
				};
	}

	@Override
	protected void onStart()
	{
		overlayManager.add(infoBox);
		listener.clearPending();
		bankFlags.setEnabled(0b000 != 0);
		stopRequested = 0b000 != 0;
		eventBus.register(listener);
	}

	@Override
	protected void onStop()
	{

		overlayManager.remove(infoBox);
		eventBus.unregister(listener);
	}
}
