/*
 * Steps the player one knight move away while tentacles are reported. onNpcSpawned arms the active
 * flag when a spawned NPC's name contains strings[0]. While prayerSwitcher.getTentacles() is
 * non-empty, validate then walks to the walkable knight-move tile that lies farthest from the
 * nearest NPC but within 9 tiles of it, and disarms. With no tentacles it disarms and returns
 * false, so each arming leads to at most one move.
 */
package tasks.combat;

import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Comparator;
import java.util.stream.Stream;

import javax.inject.Singleton;

import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.NpcSpawned;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;

@Singleton
@TaskDesc(name = "Dodging Tentacles", priority = 10, blocking = true, register = true)
public class DodgingTentaclesTask extends ActionTask
{
    /**
     * Armed by onNpcSpawned and cleared by validate, either after a move is issued or when no
     * tentacles remain; isActive exposes it.
     */
    private boolean active;
    private static String[] strings;
    /**
     * Values: index 0 is 0, 1 is 1, 3 is 2, 4 is -2 and 5 is -1 (the knight-move offsets), and 11
     * is 9 (the largest distance kept from the NPC).
     */
    private static int[] constants;
    
    private static boolean isNotNull(final Object o) {
        return o != null;
    }
    
    private static boolean isAtMost(final int n, final int n2) {
        return n <= n2;
    }
    
    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }
    
    // The eight knight-move offsets around the given point
    private Stream<WorldPoint> surroundingPoints(final WorldPoint worldPoint) {
        return Stream.of(worldPoint.dx(DodgingTentaclesTask.constants[1]).dy(DodgingTentaclesTask.constants[3]), worldPoint.dx(DodgingTentaclesTask.constants[1]).dy(DodgingTentaclesTask.constants[4]), worldPoint.dx(DodgingTentaclesTask.constants[5]).dy(DodgingTentaclesTask.constants[3]), worldPoint.dx(DodgingTentaclesTask.constants[5]).dy(DodgingTentaclesTask.constants[4]), worldPoint.dx(DodgingTentaclesTask.constants[3]).dy(DodgingTentaclesTask.constants[1]), worldPoint.dx(DodgingTentaclesTask.constants[3]).dy(DodgingTentaclesTask.constants[5]), worldPoint.dx(DodgingTentaclesTask.constants[4]).dy(DodgingTentaclesTask.constants[1]), worldPoint.dx(DodgingTentaclesTask.constants[4]).dy(DodgingTentaclesTask.constants[5]));
    }
    
    private static boolean isNull(final Object o) {
        return o == null;
    }
    
    /**
     * One-slot array (constants[1] is 1) holding the name fragment that onNpcSpawned matches.
     */
    private static void initStrings() {
        (strings = new String[DodgingTentaclesTask.constants[1]])[DodgingTentaclesTask.constants[0]] = decodeXor("", "");
    }
    
    public boolean isActive() {
        return this.active;
    }
    
    @Override
    public boolean validate() {
        // With no tentacles left, any pending dodge is dropped so that a stale spawn cannot
        // trigger a move later.
        if (this.prayerSwitcher.getTentacles().isEmpty()) {
            this.active = (DodgingTentaclesTask.constants[0] != 0);
            return DodgingTentaclesTask.constants[0] != 0;
        }
        if (!this.active) {
            return DodgingTentaclesTask.constants[0] != 0;
        }
        // Keeps walkable candidates within 9 (constants[11]) of the nearest NPC and takes the
        // farthest one. For example, with the player at (100,100) and the NPC at (100,105), the
        // southern tiles at y 98 beat those at y 102.
        final WorldPoint point = this.surroundingPoints(Players.getLocal().getWorldLocation()).filter(Reachable::isWalkable).filter(worldPoint -> {
            if (isAtMost(worldPoint.distanceTo2D(this.prayerSwitcher.findNearestNpc().getWorldLocation()), DodgingTentaclesTask.constants[11])) {
                return DodgingTentaclesTask.constants[1] != 0;
            }
            else {
                return DodgingTentaclesTask.constants[0] != 0;
            }
        }).max(Comparator.comparingInt(worldPoint2 -> worldPoint2.distanceTo2D(this.prayerSwitcher.findNearestNpc().getWorldLocation()))).orElse(null);
        // When no tile qualifies, active stays true, so the next call searches again.
        if (isNull(point)) {
            return DodgingTentaclesTask.constants[0] != 0;
        }
        Movement.setDestination(point);
        // Disarming after the move is issued means one spawn causes only one dodge.
        this.active = (DodgingTentaclesTask.constants[0] != 0);
        return DodgingTentaclesTask.constants[1] != 0;
    }
    
    static {
        initConstants();
        initStrings();
    }
    
    @Subscribe
    public void onNpcSpawned(final NpcSpawned npcSpawned) {
        final String name = npcSpawned.getNpc().getName();
        // The null check keeps contains from being called on a nameless NPC.
        if (isNotNull(name) && name.contains(DodgingTentaclesTask.strings[DodgingTentaclesTask.constants[0]])) {
            this.active = (DodgingTentaclesTask.constants[1] != 0);
        }
    }
    
    // Base64-decodes the input, then XORs it with the repeating key
    private static String decodeXor(String s, final String key) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int n = DodgingTentaclesTask.constants[0];
        final char[] chars = s.toCharArray();
        // i walks the decoded text while n walks the key, wrapping with n % keyChars.length; with
        // a 3-char key, for example, char 4 is XORed with key char 1.
        for (int length = chars.length, i = DodgingTentaclesTask.constants[0]; isLessThan(i, length); ++i, ++n) {
            sb.append((char)(chars[i] ^ keyChars[n % keyChars.length]));
        }
        return String.valueOf(sb);
    }
    
    private static void initConstants() {
        (constants = new int[12])[0] = ((0xCB ^ 0x94 ^ (0xDE ^ 0xA5)) & (22 + 201 - 59 + 63 ^ 0 + 197 - 2 + 4 ^ -" ".length()));
        DodgingTentaclesTask.constants[1] = " ".length();
        DodgingTentaclesTask.constants[2] = (0x35 ^ 0x3D);
        DodgingTentaclesTask.constants[3] = "  ".length();
        DodgingTentaclesTask.constants[4] = -"  ".length();
        DodgingTentaclesTask.constants[5] = -" ".length();
        DodgingTentaclesTask.constants[6] = "   ".length();
        DodgingTentaclesTask.constants[7] = (0x1A ^ 0x1E);
        DodgingTentaclesTask.constants[8] = (7 ^ 2);
        DodgingTentaclesTask.constants[9] = (0xCA ^ 0xA7 ^ (0xF5 ^ 0x9E));
        DodgingTentaclesTask.constants[10] = (0x7F ^ 0x78);
        DodgingTentaclesTask.constants[11] = (0xD9 ^ 0xB6 ^ (0x1E ^ 0x78));
    }
}
