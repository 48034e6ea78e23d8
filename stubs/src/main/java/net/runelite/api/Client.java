// Stand-in for the game client: one plain game state that the stand-in APIs read, and the log of
// every action the plug-in takes. Not the real client.
package net.runelite.api;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.magic.Spell;

public class Client {
    public final Player localPlayer = new Player();
    public boolean instanced;
    public int instanceDx;
    public int instanceDy;
    public int[] mapRegions = {};
    public final List<NPC> npcs = new ArrayList<>();
    public final List<TileObject> objects = new ArrayList<>();
    public final List<TileItem> groundItems = new ArrayList<>();
    public final List<Item> inventory = new ArrayList<>();
    public final List<Item> equipment = new ArrayList<>();
    public final List<Item> bank = new ArrayList<>();
    public final Map<Integer, Integer> varbits = new HashMap<>();
    public final Map<Integer, Integer> prices = new HashMap<>();
    public final Map<Integer, List<Integer>> variations = new HashMap<>();
    public final Map<Skill, Integer> levels = new EnumMap<>(Skill.class);
    public final Map<Skill, Integer> boosts = new EnumMap<>(Skill.class);
    public final Set<Prayer> activePrayers = new HashSet<>();
    public final List<Projectile> projectiles = new ArrayList<>();
    public final List<String> dialogOptions = new ArrayList<>();
    public boolean dialogOpen;
    public boolean inHouse;
    public final Set<Spell> castable = new HashSet<>();
    public final Set<WorldPoint> blocked = new HashSet<>();
    public int runEnergy = 100;
    public boolean runEnabled;
    public boolean staminaBoosted;
    public WorldPoint destination;
    public int tickCount;
    public final List<String> actions = new ArrayList<>();

    public void log(String action) {
        actions.add(action);
    }

    /** A game tick: the player reaches the tile last walked to. */
    public void tick() {
        // Any destination, however far, is reached in one tick, whereas in the game a player walks
        // one tile a tick and runs two.
        if (destination != null) {
            localPlayer.tile = destination;
            destination = null;
            localPlayer.moving = false;
        }
        tickCount++;
    }

    public boolean isInInstancedRegion() {
        return instanced;
    }

    public int[] getMapRegions() {
        return mapRegions;
    }

    /**
     * Never null here, unlike the client, which gives null while logged out.
     */
    public Player getLocalPlayer() {
        return localPlayer;
    }

    public int getPlane() {
        return localPlayer.tile.plane();
    }
}
