/*
 * Keeps the player out of melee reach of the nearest NPC, reached through the validate call in
 * ActionTask.run. A chat handler sets a cooldown of 5 when a message contains a stored text, and
 * validate then counts it down by one per call without acting. It also does nothing while
 * prayerSwitcher reports being in the realm. Otherwise it widens the NPC's area, by 6 tiles for id
 * 12205 and 2 for others, and if the player is inside or beside it, walks to the walkable nearby
 * tile farthest from its centre.
 */
package tasks.combat;

import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Comparator;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.NPC;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(name = "Moving out of melee range", priority = 50, blocking = true, register = true)
public class MoveOutOfMelee extends ActionTask {

    private static final int OFFSET;
    /**
     * Counts remaining skipped validate calls; only the chat handler raises it and only validate
     * lowers it.
     */
    private int cooldown;

    private static int[] intConstants5;
    private static String[] stringConstants;

    // Decrypts a Base64 string with a key taken from the digest of secretKey
    private static String decryptString(String encryptedData,
                                        String secretKey) {
        try {
            MessageDigest sha = MessageDigest.getInstance("");
            byte[] key = sha.digest(secretKey.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);

            byte[] decodedData = Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedData = cipher.doFinal(decodedData);
            return new String(decryptedData, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static void initStringConstants() {
        // One slot, since intConstants5[1] is 1.
        stringConstants = new String[intConstants5[1]];
        stringConstants[intConstants5[0]] = decryptString("", "");
    }

    private static void initIntConstants5() {
        intConstants5 = new int[6];
        intConstants5[0] = 0;
        intConstants5[1] = 1;
        intConstants5[2] = 12205;
        intConstants5[3] = 6;
        intConstants5[4] = 2;
        intConstants5[5] = 5;
    }

    static {
        initIntConstants5();
        initStringConstants();
        OFFSET = intConstants5[4];
    }

    @Subscribe
    public void onChatMessage(ChatMessage event) {
        // A substring match, so any message that contains the stored text restarts the cooldown at
        // 5, even mid-countdown.
        if (event.getMessage().contains(stringConstants[intConstants5[0]]))
            cooldown = intConstants5[5];
    }

    @Override
    public boolean validate() {
        if (prayerSwitcher.isInRealm())
            return intConstants5[0] != 0;
        if (cooldown > 0) {
            cooldown -= intConstants5[1];
            return intConstants5[0] != 0;
        }
        // Not null when reached through ActionTask.run, which returns before validate when no NPC
        // is found.
        NPC nearestNpc = prayerSwitcher.findNearestNpc();
        WorldArea worldArea = nearestNpc.getWorldArea();
        // For example, an NPC with id 12205 gets offset 6; every other id gets OFFSET, which is 2.
        int offset = (nearestNpc.getId() == intConstants5[2]
                ? intConstants5[3]
                : OFFSET);
        // WorldArea.offset grows the area by the distance on every side, so a 1x1 NPC with offset
        // 2 gives a 5x5 danger area.
        WorldArea dangerArea = worldArea.offset(offset);
        // The player counts as in danger when standing inside the widened area or in melee
        // distance of its edge.
        boolean isDanger = dangerArea.isInMeleeDistance(Players.getLocal().getWorldArea())
                || dangerArea.contains(Players.getLocal().getWorldLocation());
        if (!isDanger)
            return intConstants5[0] != 0;

        // Walkable nearby tile out of melee reach, as far from the NPC as possible
        WorldPoint bestTile = Players.getLocal()
                .getWorldLocation()
                .createWorldArea(intConstants5[4])
                .toWorldPointList()
                .stream()
                .filter(worldPoint -> !dangerArea.isInMeleeDistance(worldPoint))
                .filter(Reachable::isWalkable)
                .max(Comparator.comparingInt(tile -> tile.distanceTo2D(dangerArea.getCenter())))
                .orElse(null);

        // With no safe walkable candidate the task reports false and leaves the player where it
        // is.
        if (bestTile == null) {
            return intConstants5[0] != 0;
        }

        // Only the destination is set; the walk itself proceeds while later calls run.
        Movement.setDestination(bestTile);
        return intConstants5[1] != 0;
    }

}
