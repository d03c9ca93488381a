/*
 * Tests Soul Swap through RequiemHost. The Requiem player presses SPECIAL1 at a target 5 blocks
 * ahead, and ghost particles travel between the two. The stands are exchanged after a delay and
 * stay exchanged until the swap runs out, when Requiem returns as a new stand entity. A second
 * test shows that a boss mob and a creative player are never swapped. Hosts come from
 * RequiemHost.start, so stop finds the running one through Host.current and stops it only if there
 * is one.
 */
package net.valmeno.scr;

import static org.junit.jupiter.api.Assertions.*;

import net.arna.jcraft.api.attack.enums.MoveClass;
import net.arna.jcraft.api.attack.enums.MoveInputType;
import net.arna.jcraft.api.registry.JStandTypeRegistry;
import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.api.stand.StandType;
import net.arna.jcraft.common.util.CooldownType;
import net.arna.jcraft.common.util.JUtils;
import net.arna.jcraft.platform.JComponentPlatformUtils;
import net.valmeno.scr.ability.SoulSwap;
import net.valmeno.scr.registry.SCRStandTypes;
import net.valmeno.scr.stand.SilverChariotRequiemEntity;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1642;
import net.minecraft.class_1934;
import net.minecraft.class_3222;
import standin.host.Host;
import standin.host.Trace;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Soul Swap: the souls travel, then the target holds the player's Stand for a while and it comes back. */
class SoulSwapTest {
    @AfterEach
    void stop() { if (Host.current() != null) Host.current().stop(); }

    /**
     * Reads the stand type from the component, unlike JUtils.getStand, which returns the stand
     * entity; the tests check both.
     */
    private static StandType type(class_1309 e) { return JComponentPlatformUtils.getStandComponent(e).getType(); }

    @Test
    void soulSwapLendsTheStandToTheTarget() {
        Host host = RequiemHost.start();
        class_1642 zombie = RequiemHost.spawn(host, class_1299.field_6051, 0.5, 5.5);
        StandEntity<?, ?> zombies = RequiemHost.giveStand(zombie, JStandTypeRegistry.STAR_PLATINUM.get());
        StandEntity<?, ?> requiem = JUtils.getStand(host.player());
        RequiemHost.press(host, MoveInputType.SPECIAL1, false, 20);

        // The souls are on their way, between the two.
        assertTrue(Trace.particles.stream().anyMatch(p -> p.options() == SCRFx.GHOST && p.z() > 1.5 && p.z() < 4.5));
        assertSame(requiem, JUtils.getStand(host.player()));
        // Ten ticks later the swap has happened: the zombie holds the same Requiem entity and
        // type, and the player holds the zombie's Star Platinum.
        host.tick(10);
        assertSame(requiem, JUtils.getStand(zombie));
        assertSame(zombies, JUtils.getStand(host.player()));
        assertSame(SCRStandTypes.SILVER_CHARIOT_REQUIEM.get(), type(zombie));
        assertTrue(SoulSwap.isSwapped(zombie));
        // The lent Requiem keeps its owner's Arrow.
        SilverChariotRequiemEntity.setUserHasArrow(host.player(), false);
        host.tick(1);
        assertFalse(((SilverChariotRequiemEntity) requiem).hasArrow());

        // After 299 more ticks both types are back and neither side is swapped; the player has a
        // stand again, but it is a different entity from the lent one.
        host.tick(299);
        assertSame(SCRStandTypes.SILVER_CHARIOT_REQUIEM.get(), type(host.player()));
        assertSame(JStandTypeRegistry.STAR_PLATINUM.get(), type(zombie));
        assertFalse(SoulSwap.isSwapped(zombie) || SoulSwap.isSwapped(host.player()));
        assertNotNull(JUtils.getStand(host.player()));
        assertNotSame(requiem, JUtils.getStand(host.player()));
    }

    @Test
    void bossesAndCreativePlayersNeverSwap() {
        Host host = RequiemHost.start();
        var wither = RequiemHost.spawn(host, class_1299.field_6119, 0.5, 5.5);
        // Pressing SPECIAL1 at the boss 5 blocks ahead swaps neither side.
        RequiemHost.press(host, MoveInputType.SPECIAL1, false, 40);
        assertFalse(SoulSwap.isSwapped(wither) || SoulSwap.isSwapped(host.player()));

        // The boss is removed and a creative player with Star Platinum takes its place. The
        // SPECIAL1 cooldown is zeroed so the second press can run at all, and still no swap
        // happens while the player keeps Requiem.
        wither.method_31472();
        class_3222 creative = host.addPlayer("Creative");
        creative.method_5808(0.5, 64, 5.5, 0, 0);
        creative.method_7336(class_1934.field_9220);
        RequiemHost.giveStand(creative, JStandTypeRegistry.STAR_PLATINUM.get());
        JComponentPlatformUtils.getCooldowns(host.player()).setCooldown(CooldownType.of(MoveClass.SPECIAL1), 0);
        RequiemHost.press(host, MoveInputType.SPECIAL1, false, 40);
        assertFalse(SoulSwap.isSwapped(creative));
        assertSame(SCRStandTypes.SILVER_CHARIOT_REQUIEM.get(), type(host.player()));
    }
}
