/*
 * Checks the rules the jobs rely on, mostly by calling helper classes taken from the injector
 * directly rather than through the task loop. The tests cover task order and sleeping,
 * instance-aware region checks, realm and loot states, choosing a prayer by projectile, freeze
 * timing, melee distance, orb routing, loadout matching and the route to the boss.
 */
package gg.normetro.whisperer;

import static example.ClientExample.BOSS_REGION;
import static example.ClientExample.MAGIC_PROJECTILE_ID;
import static example.ClientExample.RANGED_PROJECTILE_ID;
import static example.ClientExample.bossRoom;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.client.plugins.fw.TaskDesc;

import java.util.List;
import java.util.stream.Collectors;

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.Projectile;
import net.runelite.api.Skill;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.NpcChanged;
import net.unethicalite.api.coords.RegionPoint;
import net.unethicalite.api.magic.SpellBook;

import org.junit.jupiter.api.Test;

import tasks.combat.LoadoutItems;
import tasks.combat.PrayerSwitcher;
import tasks.combat.RegionChecker;

/**
 * The rules and branches the jobs rest on.
 */
class RulesTest extends GameFixture {

    @Test
    void loopRunsTasksByPriority_andSkipsASleepingTask() {
        client.localPlayer.tile = BANK;
        selectLoadout(1127);
        game.start();
        // The first seven tasks by priority, named through their TaskDesc annotations.
        assertEquals(List.of("Handling prayers", "Entering Realm", "Moving out of melee range", "Walking on green orbs",
                "Dodging Tentacles", "Taking loot", "Withdrawing items"), game.plugin.getManager().getTasks().stream()
                .limit(7).map(t -> t.getClass().getAnnotation(TaskDesc.class).name())
                .collect(Collectors.toList()));
        // The first tick logs two info lines, the next five log nothing while the task sleeps, and
        // the seventh tick logs the same pair again.
        assertEquals(List.of("log info null [true]", "log info null"), tick());
        for (int i = 0; i < 5; i++) {
            assertTrue(tick().isEmpty());
        }
        assertEquals(List.of("log info null [true]", "log info null"), tick());
    }

    @Test
    void regionQuestionsInsideAnInstanceUseTheTemplateRegion() {
        game.scene();
        RegionChecker regions = game.injector.getInstance(RegionChecker.class);
        // Inside an instance the template region counts, so both checks answer true for the boss
        // region and false for 9314.
        assertTrue(regions.isInRegion(BOSS_REGION));
        assertTrue(regions.isInMapRegion(BOSS_REGION));
        assertFalse(regions.isInMapRegion(9314));
        RegionPoint spot = new RegionPoint(32, 39, 0, BOSS_REGION);
        assertEquals(bossRoom(32, 39), regions.findNearestWorldPoint(spot));
        // On plane 1 the same x and y no longer match the plane-0 point, so the lookup answers
        // null.
        moveTo(new WorldPoint(bossRoom(32, 26).x(), bossRoom(32, 26).y(), 1));
        assertNull(regions.findNearestWorldPoint(spot));
    }

    @Test
    void realmAndLootStatesFollowTheRegionAndTheBoss() {
        game.scene();
        PrayerSwitcher prayerSwitcher = game.injector.getInstance(PrayerSwitcher.class);
        assertFalse(prayerSwitcher.isInRealm());
        assertFalse(prayerSwitcher.isTargetGone());
        // Removing the boss makes the target count as gone; in the realm at (-20, 30) it no longer
        // does, even though the boss is still absent.
        client.npcs.remove(boss());
        assertTrue(prayerSwitcher.isTargetGone());
        moveTo(bossRoom(-20, 30));
        assertTrue(prayerSwitcher.isInRealm());
        assertFalse(prayerSwitcher.isTargetGone());
    }

    @Test
    void protectionPrayerFollowsTheNextMagicOrRangedProjectileStillInFlight() {
        PrayerSwitcher prayerSwitcher = game.injector.getInstance(PrayerSwitcher.class);
        // The magic projectile at 25 is not counted as in flight and id 7 is ignored, so the
        // answer is melee; later, magic at 30 beats ranged at 40.
        client.projectiles.add(new Projectile(MAGIC_PROJECTILE_ID, 25));
        client.projectiles.add(new Projectile(7, 40));
        assertEquals(Prayer.PROTECT_FROM_MELEE, prayerSwitcher.nearestProjectilePrayer());
        client.projectiles.add(new Projectile(RANGED_PROJECTILE_ID, 40));
        assertEquals(Prayer.PROTECT_FROM_MISSILES, prayerSwitcher.nearestProjectilePrayer());
        client.projectiles.add(new Projectile(MAGIC_PROJECTILE_ID, 30));
        assertEquals(Prayer.PROTECT_FROM_MAGIC, prayerSwitcher.nearestProjectilePrayer());
    }

    @Test
    void auguryReplacesMysticMightWhenUnlockedAndTheLevelAllows() {
        game.scene();
        // With varbit 5452 set, prayer 76 keeps Mystic Might and 77 brings Augury, which is
        // checked on the second tick after the level change.
        client.varbits.put(5452, 1);
        client.levels.put(Skill.PRAYER, 76);
        game.start();
        assertTrue(tick().contains("pray [PROTECT_FROM_MELEE, MYSTIC_MIGHT]"));
        client.levels.put(Skill.PRAYER, 77);
        tick();
        assertTrue(tick().contains("pray [PROTECT_FROM_MELEE, AUGURY]"));
    }

    @Test
    void afterTheBossChangesTheFreezeWaitsThreeTicks_andBlitzBelowBarrageLevel() {
        startInBossRoom();
        tick();
        // An NpcChanged on the boss holds off casting for three ticks; on the fourth, magic level
        // 93 with Ice Blitz castable gives Blitz instead of Barrage.
        assertFalse(tick(new NpcChanged(boss())).stream().anyMatch(a -> a.startsWith("cast")));
        assertFalse(tick().stream().anyMatch(a -> a.startsWith("cast")));
        assertFalse(tick().stream().anyMatch(a -> a.startsWith("cast")));
        client.levels.put(Skill.MAGIC, 93);
        client.castable.add(SpellBook.Ancient.ICE_BLITZ);
        assertTrue(tick().contains("cast ICE_BLITZ on "));
    }

    @Test
    void meleeDangerAreaIsWiderAroundTheBossThanAroundAnotherTarget() {
        startInBossRoom();
        // At (32, 42), eight tiles from the boss, no melee step is taken; around a plain NPC under
        // the boss's name, 4 tiles away is safe but 3 is not.
        moveTo(bossRoom(32, 42));
        tick();
        assertEquals("Using imbued heart", game.plugin.getManager().getCurrentTask());
        client.npcs.set(0, new NPC(1, boss().getName(), bossRoom(32, 50)));
        moveTo(bossRoom(32, 46));
        tick();
        assertEquals("Using imbued heart", game.plugin.getManager().getCurrentTask());
        moveTo(bossRoom(32, 47));
        tick();
        assertEquals("Moving out of melee range", game.plugin.getManager().getCurrentTask());
    }

    @Test
    void withNoOrbInReachTheWalkGoesToTheFreeWalkableTileNearestTheOrb() {
        startInBossRoom();
        moveTo(bossRoom(-20, 30));
        client.objects.add(new TileObject(47573, bossRoom(-20, 36)));
        // The orb at (-20, 36) is out of reach, so the walk goes to (-20, 32); once that tile is
        // blocked it goes to (-21, 32) instead.
        assertTrue(tick().contains("destination " + bossRoom(-20, 32)));
        moveTo(bossRoom(-20, 30));
        client.blocked.add(bossRoom(-20, 32));
        assertTrue(tick().contains("destination " + bossRoom(-21, 32)));
    }

    @Test
    void loadoutItemsMatchVariantsAndAtMostSevenAreUsedAtOnce() {
        LoadoutItems loadout = game.injector.getInstance(LoadoutItems.class);
        // With no loadout and no items carried, the ids are empty and the interaction returns
        // false.
        assertEquals(0, loadout.getLoadoutIds().length);
        assertFalse(loadout.interactWithInventoryItems(new int[]{1127}));
        client.variations.put(1127, List.of(1127, 1128));
        for (int i = 0; i < 9; i++) {
            client.inventory.add(new Item(1127 + i % 2, "Rune platebody"));
        }
        // Once 1127 has the variant 1128, all nine alternating items match, but only seven actions
        // are logged.
        assertTrue(loadout.interactWithInventoryItems(new int[]{1127}));
        assertEquals(7, client.actions.size());
    }

    @Test
    void walkToBossFollowsTheRouteByRegion() {
        game.start();
        moveTo(inRegion(11611));
        client.mapRegions = new int[]{9314};
        // In region 11611 with map region 9314 loaded nothing is logged; without it, object 49477
        // is interacted with.
        assertTrue(tick().isEmpty());
        client.mapRegions = new int[]{};
        client.objects.add(new TileObject(49477, inRegion(11611)));
        assertEquals(List.of("interact object 49477 null"), tick());
        moveTo(inRegion(10000));
        client.mapRegions = new int[]{new WorldPoint(2998, 3494, 0).getRegionID()};
        // From region 10000, with the map region of (2998, 3494) loaded, the walk goes to (2922,
        // 5825).
        assertEquals(List.of("walk " + new WorldPoint(2922, 5825, 0)), tick());
    }
}
