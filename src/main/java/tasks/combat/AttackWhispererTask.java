/*
 * Drives the attack on the NPC whose id is in constants[1], with validate both deciding and
 * acting, and returning true when it has issued an action this call. When onNpcChanged sees an NPC
 * turn into that id, it clears spellCast and arms a four-call countdown; validate then casts Ice
 * Barrage or Ice Blitz once the countdown runs out. Otherwise, when the player is idle, validate
 * uses the loadout and either casts or uses the NPC action in strings[1]. The static block fills
 * constants before strings because the string setup indexes into constants, and cleanup resets the
 * shared spellCast and ticksLeft state.
 */
package tasks.combat;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.NPC;
import net.runelite.api.Skill;
import net.runelite.api.events.NpcChanged;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.Spell;
import net.unethicalite.api.magic.SpellBook;

@TaskDesc(name = "Attacking Whisperer", register = true)
public class AttackWhispererTask extends ActionTask {
    /**
     * Two slots filled at class load: index 0 is the text logged when the countdown spell is cast,
     * and index 1 is the action passed to npc.interact.
     */
    private static String[] strings;
    /**
     * True once the spell for the current NPC change has been cast; onNpcChanged and cleanup set
     * it back to false, since constants[0] is 0.
     */
    private boolean spellCast;
    private static int[] constants;
    /**
     * Countdown set to 4 (constants[4]) by onNpcChanged and lowered by 1 (constants[2]) on each
     * validate call while the spell is still pending.
     */
    private int ticksLeft;
    
    private static boolean isNotNull(final Object o) {
        return o != null;
    }
    
    private static boolean isPositive(final int n) {
        return n > 0;
    }
    
    private static boolean isAtLeast(final int n, final int n2) {
        return n >= n2;
    }
    
    private static boolean isEqual(final int n, final int n2) {
        return n == n2;
    }
    
    @Subscribe
    public void onNpcChanged(final NpcChanged npcChanged) {
        // Only a change into the id in constants[1] re-arms the spell; any other NPC change leaves
        // spellCast and ticksLeft as they were.
        if (isEqual(npcChanged.getNpc().getId(), AttackWhispererTask.constants[1])) {
            this.spellCast = (AttackWhispererTask.constants[0] != 0);
            this.ticksLeft = AttackWhispererTask.constants[4];
        }
    }
    
    @Override
    public boolean validate() {
        final NPC npc = this.prayerSwitcher.findNearestNpc();
        // The pending-spell path runs only while the nearest NPC has the id in constants[1];
        // otherwise control falls through to the idle check below.
        if (!this.spellCast && isEqual(npc.getId(), AttackWhispererTask.constants[1])) {
            // Decrement and test in one step: starting from 4, calls one to three leave 3, 2 and 1
            // and return true without acting, and the fourth call reaches 0 and goes on to cast.
            if (isPositive(this.ticksLeft -= AttackWhispererTask.constants[2])) {
                return AttackWhispererTask.constants[2] != 0;
            }
            // A boosted Magic level of at least 94 (constants[3]) picks Ice Barrage; anything
            // lower picks Ice Blitz.
            final Spell spell = (isAtLeast(Skills.getBoostedLevel(Skill.MAGIC), AttackWhispererTask.constants[3]) ? SpellBook.Ancient.ICE_BARRAGE : SpellBook.Ancient.ICE_BLITZ);
            // If the spell can't be cast, spellCast stays false and ticksLeft is already at or
            // below zero, so the next call skips the countdown and tries to cast again at once.
            if (spell.canCast()) {
                Log.info(AttackWhispererTask.strings[AttackWhispererTask.constants[0]]);
                Magic.cast(spell, npc);
                this.spellCast = (AttackWhispererTask.constants[2] != 0);
                return AttackWhispererTask.constants[2] != 0;
            }
        }
        // While the local player is interacting with anything, validate returns false and does
        // nothing further.
        if (isNotNull(Players.getLocal().getInteracting())) {
            return AttackWhispererTask.constants[0] != 0;
        }
        // An idle player first uses the loadout items, and only then is equipment checked for the
        // ids in constants 5, 6, 8 and 10.
        loadoutItems.interactWithInventoryItems(loadoutItems.getLoadoutIds());
        if (Equipment.contains(AttackWhispererTask.constants[5], AttackWhispererTask.constants[6], AttackWhispererTask.constants[8], AttackWhispererTask.constants[10])) {
            final SpellBook.Ancient ancient = (isAtLeast(Skills.getBoostedLevel(Skill.MAGIC), AttackWhispererTask.constants[3]) ? SpellBook.Ancient.ICE_BARRAGE : SpellBook.Ancient.ICE_BLITZ);
            Magic.cast(ancient, npc);
            return AttackWhispererTask.constants[2] != 0;
        }
        // Without that equipment, the task falls back to the NPC action in strings[1].
        npc.interact(AttackWhispererTask.strings[AttackWhispererTask.constants[2]]);
        return AttackWhispererTask.constants[2] != 0;
    }
    
    static {
        // Order matters here, because initStrings and both decrypt helpers read constants[0], [2],
        // [7] and [11].
        initConstants();
        initStrings();
    }
    
    @Override
    public void cleanup() {
        // Restores the state a fresh instance starts with, which is no spell cast and a zero
        // countdown.
        this.spellCast = (AttackWhispererTask.constants[0] != 0);
        this.ticksLeft = AttackWhispererTask.constants[0];
    }
    
    /**
     * Key values: index 0 is 0 (false, and the first string slot), 2 is 1 (true, the countdown
     * step, and the second slot), 4 is 4 (countdown start), 7 is 2 (the array size and
     * Cipher.DECRYPT_MODE), and 11 is 8 (the DES key length in bytes).
     */
    private static void initConstants() {
        (constants = new int[12])[0] = (((0x37 ^ 0x76) & ~(0x42 ^ 0x3)) & 0xFFFFFFFF);
        AttackWhispererTask.constants[1] = (0x3FBF & ~(0x1012 & 0x3FBF));
        AttackWhispererTask.constants[2] = " ".length();
        AttackWhispererTask.constants[3] = (0x49 ^ 0x6 ^ (0x33 ^ 0x22));
        AttackWhispererTask.constants[4] = ((54 + 108 - 148 + 130 ^ 122 + 11 - 47 + 62) & 0xFFFFFFFF);
        AttackWhispererTask.constants[5] = (~0x2021 & 0x3b23);
        AttackWhispererTask.constants[6] = (-(~0x3041 & 0x3fe7) & (~8 & 0x5ffd));
        AttackWhispererTask.constants[7] = "  ".length();
        AttackWhispererTask.constants[8] = (-(~0x5ba0 & 0x5fb2) & (~0x8e0 & 0x5eff));
        AttackWhispererTask.constants[9] = "   ".length();
        AttackWhispererTask.constants[10] = (~0x14 & 0x5c5e);
        AttackWhispererTask.constants[11] = (0x66 ^ 0x6E);
    }
    
    /**
     * Base64-decodes s, decrypts it with DES under a key taken from a digest of key, and reads the
     * plaintext as UTF-8; any exception prints its stack trace and yields null.
     */
    private static String decryptDes(String s, final String key) {
        try {
            // DES keys are 8 bytes, so Arrays.copyOf cuts the digest to constants[11] bytes, or
            // zero-pads it if the digest is shorter.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), AttackWhispererTask.constants[11]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(AttackWhispererTask.constants[7], secretKeySpec);
            s = new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            s = null;
        }
        return s;
    }
    
    /**
     * Builds a two-slot array (constants[7] is 2), filling slot 0 through decryptDes and slot 1
     * through decryptString.
     */
    private static void initStrings() {
        (strings = new String[AttackWhispererTask.constants[7]])[AttackWhispererTask.constants[0]] = decryptDes("", "");
        AttackWhispererTask.strings[AttackWhispererTask.constants[2]] = decryptString("", "");
    }
    
    /**
     * Works like decryptDes but keys the cipher with the whole digest rather than an 8-byte
     * prefix; failure likewise prints the trace and returns null.
     */
    private static String decryptString(String s, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            instance.init(AttackWhispererTask.constants[7], secretKeySpec);
            s = new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            s = null;
        }
        return s;
    }
}
