package gg.normetro.whisperer;

import static example.ClientExample.MAGIC_PROJECTILE_ID;
import static example.ClientExample.RANGED_PROJECTILE_ID;
import static example.ClientExample.bossRoom;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.whisperer.config.BankLocation;
import gg.normetro.whisperer.config.SquireWhispererConfig;
import gg.normetro.whisperer.overlay.WhispererInfoBox;

import java.util.List;

import net.runelite.api.Hitsplat;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.Projectile;
import net.runelite.api.Skill;
import net.runelite.api.TileItem;
import net.runelite.api.TileObject;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.HitsplatApplied;
import net.runelite.api.events.NpcSpawned;
import net.runelite.api.events.ProjectileSpawned;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;

import org.junit.jupiter.api.Test;

import tasks.combat.ToggleState;
import tasks.combat.WhispererTask17;
import tasks.combat.WhispererTask20;
import tasks.combat.WhispererTask21;

/**
 * One test a job of the plug-in, each through the plug-in as the example starts it.
 */
class JobsTest extends GameFixture {
    /**
     * Prefix of the logged line when a handler throws a NullPointerException; tests match it with
     * startsWith and endsWith.
     */
    private static final String NPE = "error java.lang.NullPointerException";

    @Test
    void startAddsPanelAndListenerAndClearsBankingFlag_stopRemovesThem() throws Exception {
        // The flag is set before start so the assertFalse after it shows that startUp clears it.
        game.injector.getInstance(ToggleState.class).setEnabled(true);
        game.start();
        assertFalse(bankingFlag());
        assertTrue(game.overlayManager.getOverlays().get(0) instanceof WhispererInfoBox);
        game.plugin.shutDown();
        assertTrue(game.overlayManager.getOverlays().isEmpty());
        // After shutDown a projectile event must reach no listener, so the prayer queue stays
        // empty.
        tick(new ProjectileSpawned(new Projectile(MAGIC_PROJECTILE_ID, 60)));
        assertTrue(pendingPrayers().isEmpty());
    }

    @Test
    void settingsAnswerDefaultsThenStoredValues() {
        SquireWhispererConfig config = game.injector.getInstance(SquireWhispererConfig.class);
        assertEquals(BankLocation.GRAND_EXCHANGE, config.bank());
        // 12598 is the region of tile (3164, 3488): 3164 / 64 = 49 and 3488 / 64 = 54, and 49 *
        // 256 + 54 = 12598.
        assertEquals(12598, config.bank().getRegionId());
        // The default box answers null; selectLoadout then stores a loadout that the same call
        // returns.
        assertNull(config.bankLoadout().selected(BankLoadout.class));
        selectLoadout(1127);
        assertNotNull(config.bankLoadout().selected(BankLoadout.class));
    }

    @Test
    void chatMessageFailsOnTheNullHiddenStringAndCountsNoKill() {
        game.start();
        // The test expects the chat handler to log this exception message; the kill count stays 0
        // and the plug-in keeps running.
        List<String> actions = tick(new ChatMessage("Hello"));
        assertTrue(actions.contains(NPE + ": Cannot invoke \"java.lang.CharSequence.toString()\" because \"s\" is null"
                + " in SquireWhisperer.onChatMessage"), actions::toString);
        assertEquals(0, game.plugin.getHits());
        assertTrue(game.plugin.isRunning());
    }

    @Test
    void panelShowsRuntimeTaskKillsFlagAndStats() throws Exception {
        startInBossRoom();
        tick();
        List<String> lines = game.panel(null);
        // Seven rows are pinned: the current task reads "Using imbued heart" after one tick, and
        // the stats counter reads 1.
        assertEquals(List.of("", " | null", "null | 00:00:00", "null | Using imbued heart", "null | 0",
                " | false", " | 1"), lines);
        // After at least 20 ms of runtime, one event per hour must be positive and at most
        // 3,600,000 / 20 = 180,000.
        Thread.sleep(20);
        WhispererInfoBox box = (WhispererInfoBox) game.overlayManager.getOverlays().get(0);
        assertTrue(box.perHour(1) > 0 && box.perHour(1) <= 3_600_000 / 20);
    }

    @Test
    void prayerListenerQueuesProjectilePrayersAndDropsOneOnAZeroHitOnThePlayer() throws Exception {
        game.start();
        NPC other = new NPC(1, "Other", bossRoom(0, 0));
        // Ranged and magic projectiles queue their protection prayers in arrival order; id 7, the
        // zero splat on another NPC and the splat of 3 on the player change nothing.
        tick(new ProjectileSpawned(new Projectile(RANGED_PROJECTILE_ID, 60)),
                new ProjectileSpawned(new Projectile(MAGIC_PROJECTILE_ID, 60)),
                new ProjectileSpawned(new Projectile(7, 60)),
                new HitsplatApplied(other, new Hitsplat(0)),
                new HitsplatApplied(client.localPlayer, new Hitsplat(3)));
        assertEquals(List.of(Prayer.PROTECT_FROM_MISSILES, Prayer.PROTECT_FROM_MAGIC), List.copyOf(pendingPrayers()));
        // A zero hitsplat on the player removes the head of the queue, so only magic protection
        // remains.
        tick(new HitsplatApplied(client.localPlayer, new Hitsplat(0)));
        assertEquals(List.of(Prayer.PROTECT_FROM_MAGIC), List.copyOf(pendingPrayers()));
    }

    @Test
    void prayerHandlerPraysProtectionAndMysticMight_thenSleeps_thenDisablesOutsideTheFight() {
        startInBossRoom();
        // With no projectile in flight, the handler prays melee protection together with Mystic
        // Might.
        assertTrue(tick().contains("pray [PROTECT_FROM_MELEE, MYSTIC_MIGHT]"));
        client.projectiles.add(new Projectile(MAGIC_PROJECTILE_ID, 60));
        // On the tick after praying, no prayer is issued even though a magic projectile is now in
        // flight.
        assertFalse(tick().stream().anyMatch(a -> a.startsWith("pray")));
        // Inside the house counts as outside the fight, so prayers are turned off.
        client.inHouse = true;
        assertTrue(tick().contains("prayers off"));
    }

    @Test
    void withdrawTakesTheLoadoutFromTheBank_thenClearsTheBankingFlag() {
        client.localPlayer.tile = BANK;
        client.bank.add(new Item(1127, "Rune platebody"));
        client.bank.add(new Item(385, "Shark"));
        game.start();
        // With no loadout selected, the first tick logs no exception and the banking flag stays
        // clear.
        assertFalse(tick().stream().anyMatch(a -> a.startsWith(NPE)));
        assertFalse(bankingFlag());
        // moveTo also drops any pending destination, so the withdraw job sees the player standing
        // at the bank.
        moveTo(BANK);
        selectLoadout(1127, 385);
        // Both loadout items are withdrawn in one tick, which sets the banking flag and empties
        // the bank; the tick after that clears the flag again.
        List<String> actions = tick();
        assertTrue(actions.containsAll(List.of("withdraw Rune platebody", "withdraw Shark")), actions::toString);
        assertTrue(bankingFlag());
        assertTrue(client.bank.isEmpty());
        tick();
        assertFalse(bankingFlag());
    }

    @Test
    void walkToBankWalksToTheBankWhileTheBankingFlagIsSet() {
        selectLoadout(1127);
        game.start();
        game.injector.getInstance(ToggleState.class).setEnabled(true);
        // The first tick walks to the bank; the player then stands on the bank tile, so the second
        // tick issues no walk.
        assertTrue(tick().contains("walk " + BANK));
        assertFalse(tick().contains("walk " + BANK));
        assertEquals(BANK, client.localPlayer.tile);
    }

    @Test
    void staminaPotionFailsOnTheNullHiddenPrefixWhenRunEnergyIsLow() {
        carry(12625, "Stamina potion(4)", "Drink");
        game.start();
        // Run energy 30 triggers nothing; at 29 the game-tick handler logs the exception, so the
        // threshold lies between the two values.
        client.runEnergy = 30;
        assertFalse(tick().stream().anyMatch(a -> a.startsWith(NPE)));
        client.runEnergy = 29;
        assertTrue(tick().stream().anyMatch(a -> a.startsWith(NPE) && a.endsWith("onGameTick")));
    }

    @Test
    void walkToBossPutsOnTheLoadoutAndWalksIntoTheBossRoom() {
        startInBossRoom();
        List<String> actions = tick();
        // The loadout's platebody is interacted with, and a destination at boss-room tile (32, 39)
        // is set in the same tick.
        assertTrue(actions.contains("interact item Rune platebody none"), actions::toString);
        assertTrue(actions.contains("destination " + bossRoom(32, 39)));
        // Once the banking flag is set, the walk into the boss room is no longer issued.
        game.injector.getInstance(ToggleState.class).setEnabled(true);
        assertFalse(tick().contains("destination " + bossRoom(32, 39)));
    }

    @Test
    void eatFoodEatsAtHalfHitpoints() {
        startInBossRoom();
        // Base hitpoints are 99: 50 is above 99 / 2 = 49 and does not eat, while 49 does.
        client.boosts.put(Skill.HITPOINTS, 50);
        assertFalse(tick().contains("interact item Shark Eat"));
        client.boosts.put(Skill.HITPOINTS, 49);
        assertTrue(tick().contains("interact item Shark Eat"));
    }

    @Test
    void oddFigureIsDisturbedUnderItsHiddenNameAndItsDialogAnswered() throws Exception {
        // An NPC with a null name at the room's corner; a projectile event makes the plug-in
        // interact with it instead of queuing a prayer.
        client.npcs.add(new NPC(1, null, bossRoom(0, 0)));
        game.start();
        tick(new ProjectileSpawned(new Projectile(MAGIC_PROJECTILE_ID, 60)));
        assertTrue(client.actions.contains("interact npc null null"));
        assertTrue(pendingPrayers().isEmpty());
        // With a dialog open, the chosen option is logged as null.
        client.dialogOpen = true;
        client.dialogOptions.add("Yes");
        assertTrue(tick().contains("option null"));
    }

    @Test
    void dodgingStepsAKnightMoveAwayOnceATentacleSpawns() {
        startInBossRoom();
        moveTo(bossRoom(32, 42));
        NPC tentacle = new NPC(12208, "Tentacle", bossRoom(32, 45));
        client.npcs.add(tentacle);
        // The tentacle is already present but no spawn event has been posted, so no dodge step is
        // taken yet.
        assertFalse(tick().contains("destination " + bossRoom(34, 41)));
        moveTo(bossRoom(32, 42));
        List<String> actions = tick(new NpcSpawned(tentacle));
        // From (32, 42) the step lands on (34, 41), two tiles in x and one in y, a knight's move.
        assertTrue(actions.contains("destination " + bossRoom(34, 41)), actions::toString);
        assertEquals("Dodging Tentacles", game.plugin.getManager().getCurrentTask());
    }

    @Test
    void attackFreezesTheBoss_thenAttacksIt_orCastsWithAStaff() {
        startInBossRoom();
        List<String> actions = tick();
        // The first tick casts Ice Barrage on the boss, whose name logs as empty; the next tick
        // attacks it with a plain interaction.
        assertTrue(actions.containsAll(List.of("log info null", "cast ICE_BARRAGE on ")), actions::toString);
        assertTrue(tick().contains("interact npc  null"));
        // With a staff equipped it casts again; once the player is already interacting with the
        // boss, no cast is issued.
        client.equipment.add(new Item(6914, "Staff"));
        assertTrue(tick().contains("cast ICE_BARRAGE on "));
        client.localPlayer.interacting = boss();
        assertFalse(tick().contains("cast ICE_BARRAGE on "));
    }

    @Test
    void moveOutOfMeleeStepsToTheFarthestNearbyTile() {
        startInBossRoom();
        // Seven tiles from the boss at (32, 50) counts as melee danger; the step to (30, 41)
        // replaces the walk to (32, 39).
        client.localPlayer.tile = bossRoom(32, 43);
        List<String> actions = tick();
        assertTrue(actions.contains("destination " + bossRoom(30, 41)), actions::toString);
        assertEquals("Moving out of melee range", game.plugin.getManager().getCurrentTask());
        assertFalse(actions.contains("destination " + bossRoom(32, 39)));
    }

    @Test
    void imbuedHeartIsUsedWhileItsVarbitIsClear() {
        startInBossRoom();
        assertTrue(tick().contains("interact item Imbued heart "));
        // A nonzero value in varbit 5361 stops the heart from being used.
        client.varbits.put(5361, 1);
        assertFalse(tick().contains("interact item Imbued heart "));
    }

    @Test
    void restorePrayerDrinksAtLowPrayerPoints() {
        startInBossRoom();
        carry(2434, "Prayer potion(4)", "Drink");
        // The scene's prayer level of 77 is above 20, so nothing is drunk until the boost is set
        // to 20.
        assertFalse(tick().contains("interact item Prayer potion(4) Drink"));
        client.boosts.put(Skill.PRAYER, 20);
        assertTrue(tick().contains("interact item Prayer potion(4) Drink"));
    }

    @Test
    void emptyVialsAreDropped() {
        carry(229, "Vial", "Drop");
        game.start();
        // No scene is needed: a carried vial is dropped on the first tick.
        assertTrue(tick().contains("interact item Vial Drop"));
    }

    @Test
    void takeLootFailsOnTheNullHiddenNameOnceTheBossIsGone() {
        startInBossRoom();
        client.groundItems.add(new TileItem(1, "Coins", 100, true, bossRoom(32, 50)));
        // While the boss is present the loot is left alone and nothing throws; once the boss is
        // removed, the only logged line is the exception from the game-tick handler.
        assertFalse(tick().stream().anyMatch(a -> a.startsWith(NPE)));
        client.npcs.remove(boss());
        List<String> actions = tick();
        assertTrue(actions.size() == 1 && actions.get(0).startsWith(NPE) && actions.get(0).endsWith("onGameTick"));
    }

    @Test
    void drinkBrewDrinksABrewAtHalfHitpoints() {
        startInBossRoom();
        carry(6685, "Saradomin brew(4)", "Drink");
        // 40 is at or below 49, so the brew is drunk; the shark is also carried, so the check is
        // only that the brew action appears.
        client.boosts.put(Skill.HITPOINTS, 40);
        assertTrue(tick().contains("interact item Saradomin brew(4) Drink"));
    }

    @Test
    void realmEntryUsesItsItemOutsideTheRealm() {
        startInBossRoom();
        carry(28356, "Realm key");
        assertTrue(tick().contains("interact item Realm key "));
        // Outside the realm the key is used; at (-20, 30), the realm area in these tests, it is
        // not.
        moveTo(bossRoom(-20, 30));
        assertFalse(tick().contains("interact item Realm key "));
    }

    @Test
    void theTasksWithoutAKnownJobAreInTheLoopAndTakeNoAction() {
        game.start();
        List<Task> tasks = game.plugin.getManager().getTasks();
        for (Class<?> type : List.of(WhispererTask17.class, WhispererTask20.class, WhispererTask21.class)) {
            // orElseThrow fails the test if any of the three classes is missing from the manager's
            // list.
            Task task = tasks.stream().filter(type::isInstance).findFirst().orElseThrow();
            assertFalse(task.run());
        }
    }

    @Test
    void panelStatsCountsTheTicksTheLoopReachesIt() throws Exception {
        game.start();
        tick();
        tick();
        // Row 6 holds the stats counter; two ticks give 2, one count for each tick in which the
        // loop reaches the task.
        assertEquals(" | 2", game.panel(null).get(6));
    }

    @Test
    void greenOrbInTheRealmIsStoodOn_theOneFarthestFromTheBoss() {
        startInBossRoom();
        client.localPlayer.tile = bossRoom(-20, 30);
        // Both orbs sit beside the player; (-21, 30) lies farther from the boss at (32, 50) than
        // (-19, 31), so it is chosen.
        client.objects.add(new TileObject(47573, bossRoom(-21, 30)));
        client.objects.add(new TileObject(47573, bossRoom(-19, 31)));
        List<String> actions = tick();
        assertTrue(actions.contains("destination " + bossRoom(-21, 30)), actions::toString);
        assertEquals("Walking on green orbs", game.plugin.getManager().getCurrentTask());
    }
}
