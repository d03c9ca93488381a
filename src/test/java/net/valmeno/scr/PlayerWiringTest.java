/*
 * Checks that RequiemBodies undoes a body swap on each way a pair can end: a partner leaving,
 * dying or changing dimension, the swap's ticks running out, and the server stopping. It also
 * checks that a pair still stored as partners is undone once both players are back. In each swap
 * check A and B get one item of their own and are paired, so both own counts are expected at 0,
 * then at 1 after the end event. A tracking check expects the bodies packet only after another
 * player comes near a swapped one, and a last check reads data set through SCRPlatform back after
 * a relog and a reload.
 */
package net.valmeno.scr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import dev.architectury.networking.NetworkManager;
import net.valmeno.scr.ability.RequiemBodies;
import net.valmeno.scr.net.SCRNet;
import net.valmeno.scr.platform.SCRPlatform;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_3222;
import standin.host.Host;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Joins, leaves, deaths, dimension changes, ticks, the stop and tracking reach RequiemBodies; SCRData survives a save. */
class PlayerWiringTest {
    /**
     * JUnit builds a new instance for each test, so each test gets a fresh host and its first
     * player a.
     */
    private final Host host = Host.start();
    private final class_3222 a = host.player();

    @AfterEach
    void stop() {
        // Stops only when this host is still the current one, so a test that stopped it itself is
        // not stopped twice.
        if (Host.current() == host) host.stop();
    }

    /** B's own item is a totem; A's is a bread. */
    private class_3222 partner(String name) {
        class_3222 b = host.addPlayer(name);
        b.method_31548().method_7394(new class_1799(class_1802.field_8288));
        return b;
    }

    /**
     * One count per player, each of its own item: 0 means the swap has moved them, 1 means each
     * holds its own again.
     */
    private static void assertOwn(class_3222 a, class_3222 b, int own) {
        assertEquals(own, a.method_31548().method_18861(class_1802.field_8229));
        assertEquals(own, b.method_31548().method_18861(class_1802.field_8288));
    }

    private void swap(class_3222 b, int ticks) {
        // The swap is expected at once, before any tick, so both own counts must already be 0
        // here.
        RequiemBodies.pair(host.overworld(), List.of(a, b), ticks);
        assertOwn(a, b, 0);
    }

    @Test
    void leaveDeathAndDimensionChangeRestoreASwappedPair() {
        a.method_31548().method_7394(new class_1799(class_1802.field_8229));
        // Three end events run in turn, each against a fresh partner named B0, B1 and B2 from the
        // index, while A takes part in every round.
        List<Consumer<class_3222>> ends = List.of(host::leave, class_3222::method_5768,
                b -> host.changeDimension(b, class_1937.field_25180, 0.5, 64, 0.5));
        for (int i = 0; i < ends.size(); i++) {
            class_3222 b = partner("B" + i);
            swap(b, 600);
            // The event is applied to B only, so A getting its item back shows that the undo
            // reaches the other side of the pair.
            ends.get(i).accept(b);
            assertOwn(a, b, 1);
            assertFalse(RequiemBodies.isSwapped(a));
        }
    }

    @Test
    void aPairLeftSwappedIsUndoneWhenBothAreBack() {
        class_3222 b = host.addPlayer("B");
        // As a server that stopped without the hooks left them: items exchanged, partners stored.
        a.method_31548().method_7394(new class_1799(class_1802.field_8288));
        b.method_31548().method_7394(new class_1799(class_1802.field_8229));
        // Both sides store the other's UUID under the same key, as a live pair would.
        SCRPlatform.data(a).method_25927("jcraft_scr_body_partner", b.method_5667());
        SCRPlatform.data(b).method_25927("jcraft_scr_body_partner", a.method_5667());
        // The relog returns a new player object for A, so the checks below use back and not a.
        class_3222 back = host.relog(a);
        assertOwn(back, b, 1);
        // Once the pair is undone the stored partner key is gone.
        assertFalse(SCRPlatform.data(back).method_25928("jcraft_scr_body_partner"));
    }

    @Test
    void serverTicksEndASwapAndStoppingUndoesTheRest() {
        class_3222 b = partner("B");
        a.method_31548().method_7394(new class_1799(class_1802.field_8229));
        // A 3-tick swap with 4 ticks run: the server's ticks have ended it by then.
        swap(b, 3);
        host.tick(4);
        assertOwn(a, b, 1);
        swap(b, 600);
        // A 600-tick swap has no time to end, so only the stop can undo it.
        host.stop();
        assertOwn(a, b, 1);
    }

    @Test
    void aPlayerWhoStartsTrackingASwappedPlayerGetsTheSwap() {
        class_3222 b = host.addPlayer("B"), c = host.addPlayer("C");
        // B and C are paired away from the host's first player, so no one is expected to receive
        // the swap until B moves near.
        b.method_5808(1000, 64, 0, 0, 0);
        c.method_5808(1000, 64, 3, 0, 0);
        RequiemBodies.pair(host.overworld(), List.of(b, c), 600);
        List<UUID> got = new ArrayList<>();
        // Records the UUID each BODIES packet carries, in the order the packets arrive.
        NetworkManager.registerReceiver(NetworkManager.Side.S2C, SCRNet.BODIES, (buf, ctx) -> got.add(buf.method_10790()));
        host.tick();
        // No packet while no other player is in reach of the pair.
        assertEquals(List.of(), got);
        b.method_5808(3, 64, 0.5, 0, 0);
        host.tick();
        // After B moves near x 3 exactly one packet arrives, and it names B.
        assertEquals(List.of(b.method_5667()), got);
    }

    @Test
    void scrDataSurvivesARelogAndAReload() {
        // Data is set on the player and on an item entity added to the overworld, then read back
        // from the objects that relog and reload return.
        SCRPlatform.data(host.player()).method_10582("k", "player");
        class_1542 item = new class_1542(host.overworld(), 3.5, 64, 0.5, new class_1799(class_1802.field_8229));
        host.overworld().method_8649(item);
        SCRPlatform.data(item).method_10582("k", "item");
        assertEquals("player", SCRPlatform.data(host.relog(host.player())).method_10558("k"));
        assertEquals("item", SCRPlatform.data(host.reload(item)).method_10558("k"));
    }
}
