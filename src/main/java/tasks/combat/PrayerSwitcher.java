package tasks.combat;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.Projectile;
import net.runelite.api.events.HitsplatApplied;
import net.runelite.api.events.ProjectileSpawned;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.Projectiles;
import net.unethicalite.api.game.Vars;

@Singleton
public class PrayerSwitcher {
    @Inject
    protected RegionChecker regionChecker;

    private static final int RANGED_PROJECTILE_ID;
    private static final int MAGIC_PROJECTILE_ID;
    private static final int REGION_ID;
    private static final int TENTACLE_NPC_ID;

    private final Queue<Prayer> pendingPrayers = new LinkedList<>();

    private static int[] constants;
    private static void initConstants() {
        constants = new int[9];
        constants[0] = ~0x4280&0x6be3;
        constants[1] = " ".length();
        constants[2] = (0x16^0x45)&~(0x6a^0x39);
        constants[3] = -" ".length();
        constants[4] = ~0x2808&0x3fdb;
        constants[5] = ~0x410&0xd9d;
        constants[6] = ~0x504a&0x7ffa;
        constants[7] = ~0x631&0xfbd;
        constants[8] = 0x25^0x3c;
    }
    private static String[] strings;
    private static void initStrings() {
        strings = new String[constants[1]];
        strings[(0x10^0x35)&~(0x1f^0x2a)] = decodeXor("", "");
    }

    static {
        initConstants();
        initStrings();
        RANGED_PROJECTILE_ID = constants[7];
        MAGIC_PROJECTILE_ID = constants[5];
        REGION_ID = constants[0];
        TENTACLE_NPC_ID = constants[6];
    }

    public List<NPC> getTentacles() {
        return NPCs.getAll(TENTACLE_NPC_ID);
    }

    public NPC findNearestNpc() {
        return NPCs.getNearest(strings[0]);
    }

    public int getVarbitValue() {
        return Vars.getBit(constants[4]);
    }

    public boolean isInRealm() {
        return !regionChecker.isInRegion(REGION_ID) && regionChecker.isInMapRegion(REGION_ID);
    }

    public void clearPending() {
        pendingPrayers.clear();
    }

    public boolean isTargetGone() {
        return regionChecker.isInRegion(REGION_ID) && findNearestNpc() == null;
    }

    @Subscribe
    public void onProjectileSpawned(ProjectileSpawned event)
    {
        int id =  event.getProjectile().getId();

        if(id == RANGED_PROJECTILE_ID) {
            pendingPrayers.add(Prayer.PROTECT_FROM_MISSILES);
        }
        else if(id == MAGIC_PROJECTILE_ID) {
            pendingPrayers.add(Prayer.PROTECT_FROM_MAGIC);
        }


    }

    @Subscribe
    public void onHitsplatApplied(HitsplatApplied event)
    {
        if(event.getActor() != Players.getLocal()) {
            return;
        }

        // If we're taking damage
        if(event.getHitsplat().getAmount() > 0) {
            return;
        }

        pendingPrayers.poll();
    }

    public int getIdleValue() {
        return constants[3];
    }

    public Prayer nearestProjectilePrayer() {
        // Magic or ranged projectile that is still more than 25 cycles away
        Projectile projectile = Projectiles.getNearest(p -> p.getRemainingCycles() > constants[8]
                && (p.getId() == MAGIC_PROJECTILE_ID || p.getId() == RANGED_PROJECTILE_ID));

        if (projectile == null) {
            return Prayer.PROTECT_FROM_MELEE;
        }

        if (projectile.getId() == RANGED_PROJECTILE_ID) {
            return Prayer.PROTECT_FROM_MISSILES;
        }

        return Prayer.PROTECT_FROM_MAGIC;
    }

    private static String decodeXor(String cipherText, String key) {
        cipherText = new String(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder plainText = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[2];

        for (char cipherChar : cipherText.toCharArray()) {
            plainText.append((char) (cipherChar ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(plainText);
    }

}
