package gg.normetro.whisperer;

import example.ClientExample;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Queue;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.config.ConfigStorageBox;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.runelite.client.plugins.squire.bankloadouts.EquipmentSetup;

import org.junit.jupiter.api.BeforeEach;

import tasks.combat.PrayerSwitcher;
import tasks.combat.ToggleState;

/**
 * Starts the plug-in as the example does, on a fresh stand-in client for each test.
 */
abstract class GameFixture {
    /**
     * Same tile as BankLocation.GRAND_EXCHANGE; the walk and withdraw tests compare against it.
     */
    static final WorldPoint BANK = new WorldPoint(3164, 3488, 0);

    ClientExample game;
    Client client;

    @BeforeEach
    void create() {
        game = new ClientExample();
        client = game.client;
    }

    /** The example's scene: the player in the boss instance with the boss, a loadout and a few items. */
    void startInBossRoom() {
        game.scene();
        game.start();
    }

    List<String> tick(Object... events) {
        return game.tick(events);
    }

    /** Puts the player on the tile, dropping any walk still under way. */
    void moveTo(WorldPoint tile) {
        client.localPlayer.tile = tile;
        client.destination = null;
    }

    void carry(int id, String name, String... actions) {
        client.inventory.add(new Item(id, name, actions));
    }

    NPC boss() {
        // The boss is the first NPC the scene adds; NPCs added before the scene shift this index.
        return client.npcs.get(0);
    }

    void selectLoadout(int equipmentId, int... inventoryIds) {
        // Same group and key as the config, so config.bankLoadout() then returns this box.
        game.configManager.setConfiguration("squirewhisperer", "bankLoadout",
                new ConfigStorageBox<>(new BankLoadout(new EquipmentSetup(equipmentId), inventoryIds)));
    }

    boolean bankingFlag() {
        return game.injector.getInstance(ToggleState.class).isEnabled();
    }

    static WorldPoint inRegion(int region) {
        // Undoes a region id: the high byte is the x chunk and the low byte the y chunk, plus 10
        // to land inside; 11611 = 45 * 256 + 91 gives (2890, 5834).
        return new WorldPoint((region >> 8) * 64 + 10, (region & 0xFF) * 64 + 10, 0);
    }

    @SuppressWarnings("unchecked")
    Queue<Object> pendingPrayers() throws ReflectiveOperationException {
        // Reads the private queue by reflection; renaming the field breaks every test that calls
        // this.
        Field field = PrayerSwitcher.class.getDeclaredField("pendingPrayers");
        field.setAccessible(true);
        return (Queue<Object>) field.get(game.injector.getInstance(PrayerSwitcher.class));
    }
}
