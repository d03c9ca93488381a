/*
 * Exercises Silver Chariot Requiem end to end on a Host. start resets the local player to that
 * stand, and summon presses STAND_SUMMON and reads the stand back. Each test then sends move
 * inputs through StandKit.press and release and ticks the Host before checking the stand state, a
 * rival player, the orbs, particles in Trace or the client's last frame. The tests cover following
 * and ground height, the light chain, Limb Launch, the barrage with and without the arrow, toss
 * and the refused ultimate, Arrow Guardian with its light orbs, and move JSON round trips. stop
 * restores the system property and GUARDIAN_ORBIT, which some tests change and which outlive the
 * Host.
 */
package net.valmeno.scr;

import static net.valmeno.scr.StandKit.comp;
import static net.valmeno.scr.StandKit.press;
import static net.valmeno.scr.StandKit.release;
import static net.valmeno.scr.StandKit.reset;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import net.arna.jcraft.JCraft;
import net.arna.jcraft.api.JRegistries;
import net.arna.jcraft.api.attack.enums.MoveInputType;
import net.arna.jcraft.api.attack.moves.AbstractMove;
import net.arna.jcraft.api.registry.JStandTypeRegistry;
import net.arna.jcraft.api.registry.JStatusRegistry;
import net.arna.jcraft.common.entity.projectile.ItemTossProjectile;
import net.arna.jcraft.common.entity.stand.RegularStandEntity;
import net.arna.jcraft.common.entity.stand.SilverChariotEntity;
import net.arna.jcraft.common.util.CooldownType;
import net.arna.jcraft.common.util.JUtils;
import net.arna.jcraft.platform.JComponentPlatformUtils;
import net.valmeno.scr.entity.LightOrbEntity;
import net.valmeno.scr.item.RequiemArrowItem;
import net.valmeno.scr.registry.SCRStandTypes;
import net.valmeno.scr.stand.SilverChariotRequiemEntity;
import net.valmeno.scr.stand.SilverChariotRequiemEntity.State;
import net.minecraft.class_1268;
import net.minecraft.class_1294;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_3222;
import standin.host.Host;
import standin.host.Trace;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Silver Chariot Requiem summoned and its moves, each started by a move input as the player gives it. */
class SilverChariotRequiemTest {
    /**
     * Created fresh for each test in start and stopped in stop.
     */
    private Host host;
    private class_3222 player;

    @BeforeEach
    void start() {
        host = Host.start();
        player = host.player();
        reset(player, SCRStandTypes.SILVER_CHARIOT_REQUIEM.get());
    }

    @AfterEach
    void stop() {
        // System properties and SCRConfig values outlive the Host, so both are put back: the orb
        // property is cleared and GUARDIAN_ORBIT returns to 4.0, whichever test changed them.
        System.clearProperty("scr.autotest.orbForUser");
        SCRConfig.GUARDIAN_ORBIT.set(4.0);
        host.stop();
    }

    /**
     * Summoning goes through the move input like a real key press; the cast fails if anything
     * other than Requiem comes back.
     */
    private SilverChariotRequiemEntity summon() {
        press(host, MoveInputType.STAND_SUMMON);
        return (SilverChariotRequiemEntity) JUtils.getStand(player);
    }

    /** A standless player this many blocks in front of the player (who looks along +Z). */
    private class_3222 rival(double ahead) {
        // The rival stands at (0.5, 64, 0.5 + ahead) with yaw 180, facing back toward the player,
        // and is reset to NONE so it brings no stand of its own.
        class_3222 rival = host.addPlayer("Rival");
        rival.method_5808(0.5, 64, 0.5 + ahead, 180, 0);
        reset(rival, JStandTypeRegistry.NONE.get());
        return rival;
    }

    private List<LightOrbEntity> orbs() {
        // Every light orb inside the player's box grown by 30, whoever owns it.
        return host.overworld().method_8390(LightOrbEntity.class, player.method_5829().method_1014(30), e -> true);
    }

    @Test
    void summonedItFollowsItsUserKeepsToTheGroundAndLavaBurnsTheUser() {
        // A stone step on the stand's spot, 45 degrees to the user's right.
        host.overworld().method_8501(new class_2338(1, 64, -1), class_2246.field_10340.method_9564());
        // The stand's spot sits on the stone placed at (1, 64, -1), so after five ticks it stands
        // at Y 65.
        SilverChariotRequiemEntity scr = summon();
        host.tick(5);
        assertEquals(65.0, scr.method_23318(), 0.01);
        for (int i = 1; i <= 30; i++) {
            // Over 30 ticks the player moves 0.2 blocks along +X each tick, 6 blocks in all. The
            // stand must then be in FOLLOW_WALK, less than 2 blocks away and back down at Y 64.
            player.method_5808(0.5 + 0.2 * i, 64, 0.5, 0, 0);
            host.tick();
        }
        assertEquals(State.FOLLOW_WALK, scr.getState());
        assertTrue(scr.method_5739(player) < 2.0F);
        assertEquals(64.0, scr.method_23318(), 0.01);
        // Lava placed on the stand's own block sets its user on fire within one tick.
        host.overworld().method_8501(scr.method_24515(), class_2246.field_10164.method_9564());
        host.tick();
        assertTrue(player.method_5809());
    }

    @Test
    void theLightChainFollowsUpPoisonsOnTheCrossAndCoolsDown() {
        class_3222 rival = rival(2.2);
        SilverChariotRequiemEntity scr = summon();
        // The second LIGHT press, 3 ticks after the first, gives SWORD_SLASH, and the third, 4
        // ticks later, gives CROSS_SLASH. Six ticks later the rival 2.2 blocks ahead carries
        // field_5899, the poison of the test name.
        press(host, MoveInputType.LIGHT);
        host.tick(3);
        press(host, MoveInputType.LIGHT);
        assertEquals(State.SWORD_SLASH, scr.getState());
        host.tick(4);
        press(host, MoveInputType.LIGHT);
        assertEquals(State.CROSS_SLASH, scr.getState());
        host.tick(6);
        assertTrue(rival.method_6059(class_1294.field_5899));
        host.tick(20);
        // After 20 ticks a LIGHT press starts no move because the chain is cooling down; 8 ticks
        // later a press starts SHADOW_STRIKE.
        press(host, MoveInputType.LIGHT);
        assertNull(scr.getCurrentMove());
        host.tick(8);
        press(host, MoveInputType.LIGHT);
        assertEquals(State.SHADOW_STRIKE, scr.getState());
    }

    @Test
    void limbLaunchReachesATargetDamagesStunsAndDragsIt() {
        class_3222 rival = rival(8);
        summon();
        press(host, MoveInputType.HEAVY);
        // LIMB_WINDUP + LIMB_END + 1 ticks cover the whole move plus one. The rival 8 blocks ahead
        // then reads 17.0 (3.0 lost), is stunned and has been pulled from Z 8.5 to below 3.5.
        host.tick(SilverChariotRequiemEntity.LIMB_WINDUP + SilverChariotRequiemEntity.LIMB_END + 1);
        assertEquals(17.0F, rival.method_6032(), 0.01F);
        assertTrue(JCraft.isStunned(rival));
        assertTrue(rival.method_23321() < 3.5, "dragged in front: " + rival.method_19538());
    }

    @Test
    void poisonBarragePoisonsWithTheArrowAndOnlySparksWithoutIt() {
        class_3222 rival = rival(2.0);
        SilverChariotRequiemEntity scr = summon();
        press(host, MoveInputType.BARRAGE);
        host.tick(4);
        // Four ticks into the barrage the rival has lost 0.8 (20.0 to 19.2) and is poisoned,
        // because the user has the arrow.
        assertEquals(19.2F, rival.method_6032(), 0.01F);
        assertTrue(rival.method_6059(class_1294.field_5899));
        host.tick(40);
        // For the second run the arrow is taken away and the barrage cooldown is zeroed.
        // method_6012 and method_6033(20.0F) reset the rival, and Trace.clear discards earlier
        // particles, so only this run's particles count.
        SilverChariotRequiemEntity.setUserHasArrow(player, false);
        JComponentPlatformUtils.getCooldowns(player).setCooldown(CooldownType.STAND_BARRAGE, 0);
        rival.method_6012();
        rival.method_6033(20.0F);
        host.tick();
        Trace.clear();
        press(host, MoveInputType.BARRAGE);
        host.tick(4);
        assertFalse(scr.hasArrow());
        // Without the arrow the loss is 0.8 * 0.8 = 0.64, so the rival reads 19.36. It carries no
        // poison, and a field_11205 particle shows up instead.
        assertEquals(20.0F - 0.8F * 0.8F, rival.method_6032(), 0.01F);
        assertFalse(rival.method_6059(class_1294.field_5899));
        assertTrue(Trace.particles.stream().anyMatch(p -> p.options() == class_2398.field_11205));
    }

    @Test
    void tossWithTheArrowReturnsToSilverChariotWithoutItTossesAndTheUltimateIsRefused() {
        // Wear 3 is set before summoning. A TOSS press with the arrow turns the user back into
        // plain Silver Chariot, both type and stand entity, and the stack from method_6047 still
        // reports wear 3.
        SilverChariotRequiemEntity.setUserArrowWear(player, 3);
        summon();
        press(host, MoveInputType.TOSS);
        assertSame(JStandTypeRegistry.SILVER_CHARIOT.get(), comp(player).getType());
        assertTrue(JUtils.getStand(player) instanceof SilverChariotEntity);
        assertEquals(3, RequiemArrowItem.wear(player.method_6047()));
        // Requiem again, now without the arrow: JCraft's toss, and no ultimate.
        reset(player, SCRStandTypes.SILVER_CHARIOT_REQUIEM.get());
        SilverChariotRequiemEntity.setUserHasArrow(player, false);
        // The player holds two field_8229; without the arrow ULTIMATE starts no move, while
        // holding TOSS for 20 ticks and releasing throws one, leaving 1 in hand and one
        // ItemTossProjectile within 30 blocks.
        player.method_6122(class_1268.field_5808, new class_1799(class_1802.field_8229, 2));
        SilverChariotRequiemEntity scr = summon();
        press(host, MoveInputType.ULTIMATE);
        assertNull(scr.getCurrentMove());
        press(host, MoveInputType.TOSS);
        host.tick(20);
        release(host, MoveInputType.TOSS);
        assertEquals(1, player.method_6047().method_7947());
        assertEquals(1, host.overworld().method_8390(ItemTossProjectile.class, player.method_5829().method_1014(30), e -> true).size());
    }

    @Test
    void arrowGuardianOrbitsHitsRaisesOrbsAndABrokenOrbLeavesTheUserStandless() {
        // With orbForUser set, the guard raises two orbs, one owned by the player and one by the
        // rival. GUARDIAN_ORBIT 2.0 puts the free guardian about 2.0 from the player after 40
        // ticks, within 0.6. By then the rival half a block ahead has lost at least 4.0.
        System.setProperty("scr.autotest.orbForUser", "true");
        SCRConfig.GUARDIAN_ORBIT.set(2.0);
        class_3222 rival = rival(0.5);
        SilverChariotRequiemEntity scr = summon();
        press(host, MoveInputType.UTILITY);
        host.tick(40);
        assertTrue(scr.isGuardian() && scr.isFree());
        assertEquals(2.0, scr.method_5739(player), 0.6);
        assertTrue(rival.method_6032() <= 16.0F);
        List<LightOrbEntity> orbs = orbs();
        assertEquals(2, orbs.size());
        LightOrbEntity own = orbs.stream().filter(o -> o.getOwnerId() == player.method_5628()).findFirst().orElseThrow();
        // The player turns its back on it: the HUD points to it (only to the player's own orb).
        player.method_36456((float) Math.toDegrees(Math.atan2(own.method_23317() - player.method_23317(), player.method_23321() - own.method_23321())));
        host.tick();
        assertEquals(1, host.client.lastFrame.draws.stream()
                .filter(d -> SCRMod.id("textures/gui/offscreen_light.png").equals(d.texture())).count());
        // The player stands 1.2 below and 1 block past the orb on Z, close enough to hit it.
        // Breaking its own orb removes all orbs and the stand, and gives STANDLESS lasting 1200
        // ticks, within 2.
        player.method_5808(own.method_23317(), own.method_23318() - 1.2, own.method_23321() + 1, 0, 0);
        host.attack(own);
        host.tick();
        assertTrue(orbs().isEmpty());
        assertNull(JUtils.getStand(player));
        assertEquals(1200, player.method_6112(JStatusRegistry.STANDLESS.get()).method_5584(), 2);
    }

    @Test
    void moveDataDecodesFromJsonAndEncodesBackUnchanged() {
        // A hand-written limb_launch move with one smoke action must encode back to equal JSON.
        // Then each listed move constant is encoded and must survive a second decode and encode
        // unchanged.
        JsonElement json = JsonParser.parseString("{\"type\":\"jcraft_scr:limb_launch\",\"extras\":{\"name\":\"move.x.name\",\"actions\":"
                + "[{\"type\":\"jcraft_scr:smoke\",\"run_moment\":\"on_hit\",\"amount\":5,\"venom\":true}]},\"cooldown\":80,\"windup\":10,"
                + "\"duration\":24,\"move_distance\":1.0,\"damage\":3.0,\"stun\":20,\"knockback\":0.5,\"range\":12.0}");
        assertEquals(json, roundTrip(json));
        for (AbstractMove<?, ?> move : List.<AbstractMove<?, ?>>of(SilverChariotRequiemEntity.LIMB_LAUNCH, SilverChariotRequiemEntity.REQUIEM_LULLABY,
                SilverChariotRequiemEntity.SOUL_SWAP, SilverChariotRequiemEntity.STAND_REBELLION, SilverChariotRequiemEntity.REQUIEM_REFLECTION,
                SilverChariotRequiemEntity.REQUIEM, SilverChariotRequiemEntity.ARROW_GUARDIAN, SilverChariotRequiemEntity.CROSS_SLASH)) {
            JsonElement encoded = JRegistries.MOVE_CODEC.encodeStart(JsonOps.INSTANCE, move).result().orElseThrow();
            assertEquals(encoded, roundTrip(encoded));
        }
    }

    private static JsonElement roundTrip(JsonElement json) {
        // orElseThrow fails the test on any decode or encode error instead of comparing an empty
        // result.
        AbstractMove<?, ?> move = JRegistries.MOVE_CODEC.parse(JsonOps.INSTANCE, json).result().orElseThrow();
        return JRegistries.MOVE_CODEC.encodeStart(JsonOps.INSTANCE, move).result().orElseThrow();
    }

    // ---- rules the jobs rest on

    @Test
    void aBlockingTargetIsHitButNotDragged() {
        // A rival using Star Platinum, with its stand summoned and held in its block state, loses
        // only 0.75 to Limb Launch (20.0 to 19.25). It also stays past Z 8, while an unguarded
        // rival is pulled below 3.5.
        class_3222 rival = rival(8);
        reset(rival, JStandTypeRegistry.STAR_PLATINUM.get());
        JCraft.summon(rival.method_51469(), rival);
        RegularStandEntity guard = (RegularStandEntity) JUtils.getStand(rival);
        guard.setState(guard.getBlockState());
        summon();
        press(host, MoveInputType.HEAVY);
        host.tick(SilverChariotRequiemEntity.LIMB_WINDUP + SilverChariotRequiemEntity.LIMB_END + 1);
        assertEquals(20.0F - 0.75F, rival.method_6032(), 0.01F);
        assertTrue(rival.method_23321() > 8.0, "not dragged: " + rival.method_19538());
    }

    @Test
    void onlyTheOwnerInReachBreaksAnOrbAndOrbsGoWithTheirLight() {
        System.setProperty("scr.autotest.orbForUser", "true");
        class_3222 rival = rival(1);
        summon();
        press(host, MoveInputType.UTILITY);
        host.tick(20);
        LightOrbEntity own = orbs().stream().filter(o -> o.getOwnerId() == player.method_5628()).findFirst().orElseThrow();
        LightOrbEntity theirs = orbs().stream().filter(o -> o.getOwnerId() == rival.method_5628()).findFirst().orElseThrow();
        // own is moved 6 blocks ahead on Z, out of reach, while theirs sits 1 block ahead but
        // belongs to the rival, so neither attack breaks an orb.
        own.method_5814(player.method_23317(), player.method_23318() + 2, player.method_23321() + 6);
        theirs.method_5814(player.method_23317(), player.method_23318() + 2, player.method_23321() + 1);
        host.attack(own);
        host.attack(theirs);
        host.tick();
        assertFalse(own.method_31481() || theirs.method_31481());
        // The guard ends another way (the user turns standless): its orbs go with it.
        player.method_6092(new net.minecraft.class_1293(JStatusRegistry.STANDLESS.get(), 100));
        host.tick(2);
        assertTrue(own.method_31481() && theirs.method_31481());
    }

    @Test
    void theStraightGuardianWalksAhead() {
        SilverChariotRequiemEntity scr = summon();
        // With method_5660(true) set before UTILITY, the guardian goes straight ahead. After 5
        // ticks to get going it advances GUARDIAN_SPEED along Z each tick, so 40 ticks add 40 *
        // GUARDIAN_SPEED, within 0.1.
        player.method_5660(true);
        press(host, MoveInputType.UTILITY);
        host.tick(5);
        double z = scr.method_23321();
        host.tick(40);
        assertEquals(z + 40 * SilverChariotRequiemEntity.GUARDIAN_SPEED, scr.method_23321(), 0.1);
    }
}
