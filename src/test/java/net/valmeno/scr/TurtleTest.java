/*
 * Covers the hands-on side of Coco Jumbo: pickup, carrying and the sneaking put-down. It also
 * covers the shelter with its music, a fridge that refills up to 4, a cooldown and an on-off
 * setting, and Rome's figures coming through Silver Chariot Requiem's move unhurt while a player
 * behind them is hit. Each test spawns a fresh turtle at (2.5, 64, 0.5), and stop() sets the four
 * shelter settings to true, 30, 60 and 60 because the static SCRConfig values outlive a test.
 * said() is also used by TurtleSwapTest.
 */
package net.valmeno.scr;

import static org.junit.jupiter.api.Assertions.*;

import net.arna.jcraft.JCraft;
import net.arna.jcraft.api.attack.enums.MoveInputType;
import net.valmeno.scr.boss.CocoJumboEntity;
import net.valmeno.scr.boss.RequiemBossEntity;
import net.valmeno.scr.registry.SCREntityTypes;
import net.valmeno.scr.registry.SCRStandTypes;
import net.valmeno.scr.shelter.TurtleShelter;
import net.valmeno.scr.stand.SilverChariotRequiemEntity;
import net.minecraft.*;
import standin.host.Host;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Carrying Coco Jumbo, its shelter with the fridge, and Rome's figures out of the moves' reach. */
class TurtleTest {
    private Host host;
    private class_3222 player;
    private CocoJumboEntity turtle;

    @BeforeEach
    void start() {
        host = Host.start();
        player = host.player();
        turtle = SCREntityTypes.COCO_JUMBO.get().method_5883(host.overworld());
        turtle.method_5808(2.5, 64, 0.5, 0, 0);
        host.overworld().method_8649(turtle);
    }

    @AfterEach
    void stop() {
        SCRConfig.TURTLE_SHELTER.set(true);
        SCRConfig.TURTLE_SHELTER_SECONDS.set(30);
        SCRConfig.TURTLE_SHELTER_COOLDOWN.set(60);
        SCRConfig.TURTLE_FRIDGE_REFILL.set(60);
        host.stop();
    }

    /**
     * Builds the exact line Polnareff would send, the key wrapped in the
     * message.jcraft_scr.polnareff text, and looks for an equal string among p's received
     * messages, comparing resolved strings rather than the text objects.
     */
    static boolean said(class_3222 p, String key) {
        String line = class_2561.method_43469("message.jcraft_scr.polnareff", class_2561.method_43471(key)).getString();
        return p.messages().stream().anyMatch(m -> m.getString().equals(line));
    }

    /**
     * Stands the player up again after the click, so later steps and the next sneakClick start
     * from not sneaking; the interaction result is passed back unchanged.
     */
    private class_1269 sneakClick(class_1297 target) {
        player.method_5660(true);
        class_1269 r = host.useEntity(player, target, class_1268.field_5808);
        player.method_5660(false);
        return r;
    }

    @Test
    void pickedUpItIsCarriedAndASneakingEmptyHandPutsItDownOnTheClickedFace() {
        assertTrue(host.useEntity(player, turtle, class_1268.field_5808).method_23665());
        assertSame(turtle, CocoJumboEntity.carriedBy(player));
        player.method_5808(10.5, 64, 10.5, 0, 0);
        // Two ticks are enough for the carried turtle to follow the player to x 10.5.
        host.tick(2);
        assertEquals(10.5, turtle.method_23317(), 0.01);
        class_2338 block = new class_2338(12, 63, 12);
        // not sneaking, or something in the main hand: the click goes on
        assertFalse(host.useBlock(player, block, class_1268.field_5808).method_23665());
        player.method_5660(true);
        player.method_31548().method_5447(player.method_31548().field_7545, new class_1799(class_1802.field_8229));
        assertFalse(host.useBlock(player, block, class_1268.field_5808).method_23665());
        assertSame(turtle, CocoJumboEntity.carriedBy(player));
        player.method_31548().method_5447(player.method_31548().field_7545, class_1799.field_8037);
        // With the slot emptied the click is taken, and the turtle goes onto the top of the
        // clicked block at (12, 63, 12), centred at (12.5, 64, 12.5), where it still sits two
        // ticks later.
        assertEquals(class_1269.field_5812, host.useBlock(player, block, class_1268.field_5808));
        assertNull(CocoJumboEntity.carriedBy(player));
        assertEquals(new class_243(12.5, 64, 12.5), turtle.method_19538());
        assertTrue(said(player, "message.jcraft_scr.coco.dropped"));
        host.tick(2);
        assertEquals(64, turtle.method_23318(), 0.01);
    }

    @Test
    void theShelterHidesThePlayerForItsTimeThenMakesThemWaitAndItsFridgeRestocks() {
        // Short times keep the test brief: 5 s inside are 100 ticks, the 10 s cooldown is 200, and
        // the fridge refills every 5 s.
        SCRConfig.TURTLE_SHELTER_SECONDS.set(5);
        SCRConfig.TURTLE_SHELTER_COOLDOWN.set(10);
        SCRConfig.TURTLE_FRIDGE_REFILL.set(5);
        player.method_5808(3.5, 64, 3.5, 0, 0);
        assertEquals(class_1269.field_5812, sneakClick(turtle));
        assertTrue(TurtleShelter.inside(player) && RequiemBossEntity.ignores(player));
        assertNull(CocoJumboEntity.carriedBy(player));
        host.tick(3);
        assertTrue(host.client.method_1483().active().stream().anyMatch(s -> s.method_4775().equals(SCRMod.id("music.turtle"))));
        class_1263 fridge = (class_1263) host.overworld().method_8321(player.method_24515().method_10069(-1, 0, -1));
        assertEquals(4, fridge.method_18861(class_1802.field_8229));
        fridge.method_5438(0).method_7939(1);
        // 3 + 97 = 100 ticks are the 5 s stay: the player is out at the spot they entered from,
        // and a count of 2 fits the one refill that 5 s allows on top of the 1 left in slot 0.
        host.tick(97);
        assertFalse(TurtleShelter.inside(player));
        assertEquals(new class_243(3.5, 64, 3.5), player.method_19538());
        assertEquals(2, fridge.method_18861(class_1802.field_8229));
        // on cooldown: the click is taken with Polnareff's "not yet"
        assertEquals(class_1269.field_5812, sneakClick(turtle));
        assertFalse(TurtleShelter.inside(player));
        assertTrue(said(player, "message.jcraft_scr.coco.wait"));
        // 400 ticks are 20 s, four refill periods, which would lift 2 past 4 without a cap; they
        // also run out the 200-tick cooldown for the clicks below.
        host.tick(400);
        assertEquals(4, fridge.method_18861(class_1802.field_8229), "holds up to 4");
        SCRConfig.TURTLE_SHELTER.set(false);
        // Switched off, the shelter lets the click pass (field_5811) instead of taking it;
        // switched back on, the next click opens it again.
        assertEquals(class_1269.field_5811, sneakClick(turtle));
        SCRConfig.TURTLE_SHELTER.set(true);
        assertEquals(class_1269.field_5812, sneakClick(turtle));
        assertTrue(TurtleShelter.inside(player));
    }

    @Test
    void romesFiguresSpawnAndSilverChariotRequiemsMovesPassThem() {
        StandKit.reset(player, SCRStandTypes.SILVER_CHARIOT_REQUIEM.get());
        class_3222 rival = host.addPlayer("Rival");
        rival.method_5808(0.5, 64, 8.5, 180, 0);
        StandKit.reset(rival, net.arna.jcraft.api.registry.JStandTypeRegistry.NONE.get());
        // The three figures stand at z 6.5 on the rival's x, two blocks short of the rival at 8.5,
        // so the rival dropping below 20 shows the move reached past their spot.
        for (class_1299<? extends class_1308> type : java.util.List.of(SCREntityTypes.POLNAREFF.get(), SCREntityTypes.GIORNO.get(),
                SCREntityTypes.WANDERING_REQUIEM.get())) {
            class_1308 figure = type.method_5883(host.overworld());
            figure.method_5808(0.5, 64, 6.5, 180, 0);
            assertTrue(host.spawn(figure, class_3730.field_16459));
        }
        StandKit.press(host, MoveInputType.STAND_SUMMON);
        StandKit.press(host, MoveInputType.HEAVY);
        // Windup plus end plus one tick, so the move has finished before anything is checked.
        host.tick(SilverChariotRequiemEntity.LIMB_WINDUP + SilverChariotRequiemEntity.LIMB_END + 1);
        assertTrue(rival.method_6032() < 20.0F, "the move reached past them");
        // Every RomeNpc within 20 blocks of the player except Coco Jumbo, so the turtle spawned in
        // start() is left out; if none is found the loop checks nothing.
        for (class_1308 figure : host.overworld().method_8390(class_1308.class, player.method_5829().method_1014(20), e -> e instanceof net.valmeno.scr.boss.RomeNpc && !(e instanceof CocoJumboEntity))) {
            assertEquals(20.0F, figure.method_6032());
            assertFalse(JCraft.isStunned(figure));
        }
    }
}
