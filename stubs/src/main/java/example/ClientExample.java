// Stand-in for the game client's part, and no more: builds the injector as the client does, starts
// the plug-in, plays a short scene and prints what the plug-in did. Its start and tick steps serve
// the tests too. Not the real client.
package example;

import com.google.inject.Guice;
import com.google.inject.Injector;

import gg.normetro.whisperer.SquireWhisperer;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import net.runelite.api.Client;
import net.runelite.api.Hitsplat;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Projectile;
import net.runelite.api.Skill;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.HitsplatApplied;
import net.runelite.api.events.ProjectileSpawned;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.config.ConfigStorageBox;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.runelite.client.plugins.squire.bankloadouts.EquipmentSetup;
import net.runelite.client.ui.overlay.OverlayManager;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.unethicalite.api.magic.SpellBook;
import net.unethicalite.client.Static;

public class ClientExample {
    public static final int BOSS_REGION = 10595;
    public static final int BOSS_ID = 12205;
    /** The name the plug-in looks the boss up by today (a hidden string that decodes to ""). */
    public static final String BOSS_NAME = "";
    public static final int MAGIC_PROJECTILE_ID = 2445;
    public static final int RANGED_PROJECTILE_ID = 2444;
    public static final int INSTANCE_DX = 640;
    private static final int PANEL_CANVAS = 400;

    public final Client client = new Client();
    public final EventBus eventBus = new EventBus();
    public final ConfigManager configManager = new ConfigManager();
    public final OverlayManager overlayManager = new OverlayManager();
    public final SquireWhisperer plugin = new SquireWhisperer();
    public final Injector injector;

    /** As the client does: the plug-in bound to itself and installed as a module, the client's services bound. */
    public ClientExample() {
        Static.setClient(client);
        injector = Guice.createInjector(binder -> {
            binder.bind(Client.class).toInstance(client);
            binder.bind(EventBus.class).toInstance(eventBus);
            binder.bind(OverlayManager.class).toInstance(overlayManager);
            binder.bind(ConfigManager.class).toInstance(configManager);
            binder.bind(SquireWhisperer.class).toInstance(plugin);
            binder.install(plugin);
        });
    }

    public void start() {
        plugin.startUp();
    }

    /** Posts the events, then one game tick; returns the actions logged meanwhile. */
    public List<String> tick(Object... events) {
        int from = client.actions.size();
        for (Object event : events) {
            eventBus.post(event);
        }
        client.tick();
        eventBus.post(new GameTick());
        return new ArrayList<>(client.actions.subList(from, client.actions.size()));
    }

    /** Renders the panel; saves it as a PNG when a file is given; returns its lines. */
    public List<String> panel(File png) throws IOException {
        OverlayPanel panel = overlayManager.getOverlays().get(0);
        BufferedImage canvas = new BufferedImage(PANEL_CANVAS, PANEL_CANVAS, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = canvas.createGraphics();
        Dimension size = panel.render(graphics);
        graphics.dispose();
        if (png != null && size != null) {
            ImageIO.write(canvas.getSubimage(0, 0, size.width, size.height), "png", png);
        }
        return panel.getLines();
    }

    /** A tile of the boss room, as the instance shows it. */
    public static WorldPoint bossRoom(int x, int y) {
        return new WorldPoint((BOSS_REGION >> 8) * 64 + x + INSTANCE_DX, (BOSS_REGION & 0xFF) * 64 + y, 0);
    }

    /** The player in the boss instance, with the boss, a loadout and a few items. */
    public void scene() {
        client.instanced = true;
        client.instanceDx = INSTANCE_DX;
        client.mapRegions = new int[]{BOSS_REGION};
        client.localPlayer.tile = bossRoom(32, 26);
        client.npcs.add(new NPC(BOSS_ID, BOSS_NAME, bossRoom(32, 50)));
        client.levels.put(Skill.MAGIC, 99);
        client.levels.put(Skill.PRAYER, 77);
        client.levels.put(Skill.HITPOINTS, 99);
        client.castable.add(SpellBook.Ancient.ICE_BARRAGE);
        client.inventory.add(new Item(1127, "Rune platebody"));
        client.inventory.add(new Item(385, "Shark", "Eat"));
        client.inventory.add(new Item(20724, "Imbued heart", "Invigorate"));
        configManager.setConfiguration("squirewhisperer", "bankLoadout",
                new ConfigStorageBox<>(new BankLoadout(new EquipmentSetup(1127), 385)));
    }

    public static void main(String[] args) throws IOException {
        ClientExample example = new ClientExample();
        example.scene();
        example.start();
        Client client = example.client;
        Object[][] events = {
            {},
            {new ProjectileSpawned(new Projectile(MAGIC_PROJECTILE_ID, 60))},
            {new ChatMessage("You have been hit.")},
            {new HitsplatApplied(client.localPlayer, new Hitsplat(0))},
            {},
        };
        for (int i = 0; i < events.length; i++) {
            if (events[i].length > 0 && events[i][0] instanceof ProjectileSpawned) {
                client.projectiles.add(((ProjectileSpawned) events[i][0]).getProjectile());
            }
            List<String> actions = example.tick(events[i]);
            System.out.println("tick " + (i + 1) + ": " + example.plugin.getManager().getCurrentTask());
            actions.forEach(action -> System.out.println("  " + action));
        }
        System.out.println("panel:");
        example.panel(args.length > 0 ? new File(args[0]) : null).forEach(line -> System.out.println("  " + line));
        example.plugin.shutDown();
    }
}
