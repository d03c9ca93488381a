/*
 * Drives the Requiem Arrow as a player would, through Host item uses, ticks and StandKit move
 * presses, then checks stand types, stack counts, wear and messages. Each test starts a fresh host
 * whose player has Silver Chariot. Tear-down sets ARROW_USES back to 8 and ARROW_CHOOSES_CHANCE
 * back to 0.5. While a cap is set, spending or handing over an arrow raises its wear by 1; a cap
 * of 0 stops the wear from growing. A held use that is released after a long enough pull throws
 * the arrow. The thrown arrow then awakens a stand, rejects with damage, or pierces a Silver
 * Chariot user into Requiem.
 */
package net.valmeno.scr;

import static net.valmeno.scr.StandKit.comp;
import static net.valmeno.scr.StandKit.press;
import static net.valmeno.scr.StandKit.release;
import static net.valmeno.scr.StandKit.reset;
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import net.arna.jcraft.JCraft;
import net.arna.jcraft.api.attack.enums.MoveInputType;
import net.arna.jcraft.api.registry.JItemRegistry;
import net.arna.jcraft.api.registry.JStandTypeRegistry;
import net.arna.jcraft.api.registry.JStatRegistry;
import net.arna.jcraft.api.stand.StandType;
import net.arna.jcraft.api.stand.StandTypeUtil;
import net.arna.jcraft.common.entity.projectile.ItemTossProjectile;
import net.arna.jcraft.common.util.JUtils;
import net.valmeno.scr.entity.EvolvingChariotEntity;
import net.valmeno.scr.entity.ThrownRequiemArrow;
import net.valmeno.scr.item.RequiemArrowItem;
import net.valmeno.scr.registry.SCRItems;
import net.valmeno.scr.registry.SCRStandTypes;
import net.valmeno.scr.stand.SilverChariotRequiemEntity;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1836;
import net.minecraft.class_1934;
import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_3222;
import net.minecraft.class_3468;
import standin.host.Advancements;
import standin.host.Host;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The Requiem Arrow used, handed over, thrown and worn out, as a player does it. */
class RequiemArrowTest {
    private static final class_1268 MAIN = class_1268.field_5808;
    private Host host;
    private class_3222 player;

    @BeforeEach
    void start() {
        host = Host.start();
        player = host.player();
        // Every test begins with Silver Chariot as the player's stand; tests that need another
        // stand call reset again.
        reset(player, JStandTypeRegistry.SILVER_CHARIOT.get());
    }

    @AfterEach
    void stop() {
        // Sets back the two values that single tests change, so later tests start from 8 uses and
        // an even chance.
        SCRConfig.ARROW_USES.set(8);
        SCRConfig.ARROW_CHOOSES_CHANCE.set(0.5);
        host.stop();
    }

    private void hold(class_1268 hand, int wear, int count) {
        // withWear gives one arrow of that wear and the count is set after it, so hold(MAIN, 0, 2)
        // puts two unworn arrows in the main hand.
        class_1799 arrow = RequiemArrowItem.withWear(wear);
        arrow.method_7939(count);
        player.method_6122(hand, arrow);
    }

    private static boolean said(List<class_2561> texts, String key) {
        // True when any text's content is a class_2588 whose key equals the given key; texts of
        // other kinds never match.
        return texts.stream().anyMatch(t -> t.method_10851() instanceof class_2588 tr && tr.method_11022().equals(key));
    }

    /** A second player 5 blocks in front of the player (who looks along +Z), with this stand. */
    private class_3222 rival(StandType type) {
        class_3222 rival = host.addPlayer("Rival");
        rival.method_5808(0.5, 64, 5.5, 180, 0);
        reset(rival, type);
        return rival;
    }

    /** Holds use for the ticks given, then lets go (the host's release of a held use). */
    private void throwArrow(int ticks) {
        // The pull length is the number of ticks between use and release; the short-pull test
        // shows that 1 tick throws nothing and 6 ticks throw.
        host.useItem(player, MAIN);
        host.tick(ticks);
        player.method_6075();
    }

    @Test
    void usingTheArrowWithSilverChariotSummonedEvolvesIt() {
        // Skin 2 is set so the test can see the evolution put the skin back to 0.
        comp(player).setTypeAndSkin(JStandTypeRegistry.SILVER_CHARIOT.get(), 2, false);
        press(host, MoveInputType.STAND_SUMMON);
        // Two arrows of wear 2: one is spent, and the Requiem's arrow ends at wear 3, one above
        // the spent arrow.
        hold(MAIN, 2, 2);
        assertTrue(host.useItem(player, MAIN).method_5467().method_23665());
        assertEquals(1, player.method_6047().method_7947());
        // Straight after the use the old stand is gone, while the EvolvingChariotEntity runs for
        // DURATION ticks.
        assertNull(JUtils.getStand(player));
        // One tick past DURATION, so the evolution has finished when the checks run.
        host.tick(EvolvingChariotEntity.DURATION + 1);
        assertSame(SCRStandTypes.SILVER_CHARIOT_REQUIEM.get(), comp(player).getType());
        assertEquals(0, comp(player).getSkin());
        assertTrue(JUtils.getStand(player) instanceof SilverChariotRequiemEntity scr && scr.hasArrow());
        assertEquals(3, SilverChariotRequiemEntity.userArrowWear(player));
        // The evolution adds exactly one to JCraft's stand-evolved statistic and completes the
        // requiem advancement.
        assertEquals(1, player.statCount(class_3468.field_15419.method_14956(JStatRegistry.STAND_EVOLVED.get())));
        assertTrue(Advancements.done(player, SCRMod.id("requiem")));
    }

    @Test
    void aRequiemWithoutItsArrowIsHandedIt() {
        reset(player, SCRStandTypes.SILVER_CHARIOT_REQUIEM.get());
        // A Requiem user without its arrow, so using a held arrow hands it over instead of
        // starting an evolution.
        SilverChariotRequiemEntity.setUserHasArrow(player, false);
        press(host, MoveInputType.STAND_SUMMON);
        SilverChariotRequiemEntity scr = (SilverChariotRequiemEntity) JUtils.getStand(player);
        assertFalse(scr.hasArrow());
        hold(MAIN, 1, 1);
        host.useItem(player, MAIN);
        host.tick();
        assertTrue(scr.hasArrow());
        // Wear 1 becomes 2 on the hand-over, the hand is emptied and no use keeps running.
        assertEquals(2, SilverChariotRequiemEntity.userArrowWear(player));
        assertTrue(player.method_6047().method_7960());
        assertFalse(player.method_6115());
    }

    @Test
    void aThrownArrowAwakensAStandInWhomItChooses() {
        // Chance 1 makes the arrow choose the rival on every throw.
        SCRConfig.ARROW_CHOOSES_CHANCE.set(1.0);
        reset(player, JStandTypeRegistry.NONE.get());
        class_3222 rival = rival(JStandTypeRegistry.NONE.get());
        hold(MAIN, 0, 1);
        // A 20-tick pull throws the only arrow, which empties the hand.
        throwArrow(20);
        assertTrue(player.method_6047().method_7960());
        host.tick(5);
        assertFalse(StandTypeUtil.isNone(comp(rival).getType()));
        assertFalse(comp(rival).getType().getData().isEvolution());
        assertNotNull(JUtils.getStand(rival));
        // Being chosen still costs the rival health: the check expects 16 left.
        assertEquals(16.0F, rival.method_6032(), 0.01F);
        // The chosen message goes to the rival's chat messages, while the rejected, worn and
        // pierced messages go to the action bar.
        assertTrue(said(rival.messages(), "message.jcraft_scr.requiem_arrow.chosen"));
    }

    @Test
    void theBarAndTooltipShowUsesLeftAndAWornArrowBecomesJCraftsArrow() {
        class_1799 worn = RequiemArrowItem.withWear(3);
        RequiemArrowItem item = (RequiemArrowItem) worn.method_7909();
        // At wear 3 the bar shows, and the tooltip's second line gives 8 minus 3, that is 5 of 8
        // uses left.
        assertTrue(item.method_31567(worn));
        assertEquals(8, item.method_31569(worn));
        List<class_2561> tooltip = new ArrayList<>();
        item.method_7851(worn, host.clientLevel(), tooltip, class_1836.field_41070);
        assertEquals("Uses left: 5/8", tooltip.get(1).getString());
        // A Requiem whose arrow reached the cap takes back only JCraft's arrow.
        reset(player, SCRStandTypes.SILVER_CHARIOT_REQUIEM.get());
        // Wear 8 equals the default cap, so the toss gives back JCraft's own Requiem Arrow and the
        // stand drops back to Silver Chariot.
        SilverChariotRequiemEntity.setUserArrowWear(player, 8);
        press(host, MoveInputType.STAND_SUMMON);
        press(host, MoveInputType.TOSS);
        assertTrue(player.method_6047().method_31574(JItemRegistry.REQUIEM_ARROW.get()));
        assertSame(JStandTypeRegistry.SILVER_CHARIOT.get(), comp(player).getType());
        assertTrue(said(player.actionBar(), "message.jcraft_scr.requiem_arrow.worn"));
    }

    @Test
    void tossingIsRefusedWhileAnArrowIsInAHand() {
        press(host, MoveInputType.STAND_SUMMON);
        // Three items in the main hand for the toss to throw, and an arrow in the off hand that
        // blocks it.
        player.method_6122(MAIN, new class_1799(class_1802.field_8229, 3));
        hold(class_1268.field_5810, 0, 1);
        press(host, MoveInputType.TOSS);
        host.tick(20);
        release(host, MoveInputType.TOSS);
        // Still 3 after a 20-tick hold: nothing was thrown.
        assertEquals(3, player.method_6047().method_7947());
        player.method_6122(class_1268.field_5810, class_1799.field_8037);
        press(host, MoveInputType.TOSS);
        host.tick(20);
        release(host, MoveInputType.TOSS);
        // With the off hand empty, the same press throws one item, which is found as an
        // ItemTossProjectile within 30 blocks.
        assertEquals(2, player.method_6047().method_7947());
        assertFalse(host.overworld().method_8390(ItemTossProjectile.class, player.method_5829().method_1014(30), e -> true).isEmpty());
    }

    // ---- rules the jobs rest on

    @Test
    void withoutASummonedSilverChariotTheArrowIsChargedAndNothingEvolves() {
        // Without a summoned stand the use only charges; after a full DURATION the stand type and
        // the single arrow are unchanged.
        hold(MAIN, 0, 1);
        host.useItem(player, MAIN);
        assertTrue(player.method_6115());
        host.tick(EvolvingChariotEntity.DURATION + 1);
        assertSame(JStandTypeRegistry.SILVER_CHARIOT.get(), comp(player).getType());
        assertEquals(1, player.method_6047().method_7947());
    }

    @Test
    void aSecondEvolutionCannotStartWhileOneRuns() {
        press(host, MoveInputType.STAND_SUMMON);
        hold(MAIN, 0, 2);
        // The first use spends one of the two arrows and starts the evolution.
        host.useItem(player, MAIN);
        // Meanwhile the user summons the old stand again: the arrow is only charged, not spent.
        press(host, MoveInputType.STAND_SUMMON);
        // The second use only charges: the count stays 1, and the first evolution still ends in a
        // Requiem stand.
        host.useItem(player, MAIN);
        assertTrue(player.method_6115());
        assertEquals(1, player.method_6047().method_7947());
        host.tick(EvolvingChariotEntity.DURATION);
        assertTrue(JUtils.getStand(player) instanceof SilverChariotRequiemEntity);
    }

    @Test
    void aCreativePlayerKeepsTheArrow() {
        // In the game mode set here the arrow stays in hand, yet exactly one EvolvingChariotEntity
        // appears within 8 blocks.
        player.method_7336(class_1934.field_9220);
        press(host, MoveInputType.STAND_SUMMON);
        hold(MAIN, 0, 1);
        host.useItem(player, MAIN);
        assertEquals(1, player.method_6047().method_7947());
        assertTrue(host.overworld().method_8390(EvolvingChariotEntity.class, player.method_5829().method_1014(8), e -> true).size() == 1);
    }

    @Test
    void tooShortAPullThrowsNothingAndTheArrowLandsToBePickedUp() {
        hold(MAIN, 2, 1);
        // A 1-tick pull keeps the arrow; a 6-tick pull throws it.
        throwArrow(1);
        assertEquals(1, player.method_6047().method_7947());
        throwArrow(6);
        assertTrue(player.method_6047().method_7960());
        // After 60 ticks the arrow has landed, and exactly one ThrownRequiemArrow is expected
        // within 30 blocks.
        host.tick(60);
        List<ThrownRequiemArrow> arrows = host.overworld().method_8390(ThrownRequiemArrow.class, player.method_5829().method_1014(30), e -> true);
        assertEquals(1, arrows.size());
        // Saved and loaded again (a chunk reload), it still carries its stack.
        ThrownRequiemArrow arrow = (ThrownRequiemArrow) host.reload(arrows.get(0));
        // Standing on the arrow for 10 ticks picks it up: the entity is removed and the stack back
        // in the inventory keeps wear 2.
        player.method_5808(arrow.method_23317(), 64, arrow.method_23321(), 0, 0);
        host.tick(10);
        assertTrue(arrow.method_31481());
        assertEquals(2, RequiemArrowItem.wear(player.method_31548().field_7547.stream().filter(s -> s.method_7909() == SCRItems.REQUIEM_ARROW.get())
                .findFirst().orElseThrow()));
    }

    @Test
    void aThrownArrowRejectsWithTheConfiguredDamageAndPiercesASilverChariotUser() {
        // Chance 0 makes every throw reject.
        SCRConfig.ARROW_CHOOSES_CHANCE.set(0.0);
        class_3222 rival = rival(JStandTypeRegistry.NONE.get());
        hold(MAIN, 0, 2);
        throwArrow(20);
        host.tick(5);
        assertTrue(StandTypeUtil.isNone(comp(rival).getType()));
        // A rival with no stand keeps stand type none after the rejection and is left at 8 of 20
        // health.
        assertEquals(20.0F - 4.0F - 8.0F, rival.method_6032(), 0.01F);
        assertTrue(said(rival.actionBar(), "message.jcraft_scr.requiem_arrow.rejected"));
        // The same throw at a Silver Chariot user: Requiem without the arrow.
        reset(rival, JStandTypeRegistry.SILVER_CHARIOT.get());
        // The rival is given Silver Chariot, summoned and set to 20 health; after 20 ticks the
        // second held arrow is thrown.
        JCraft.summon(rival.method_51469(), rival);
        rival.method_6033(20.0F);
        host.tick(20);
        throwArrow(20);
        host.tick(5);
        assertSame(SCRStandTypes.SILVER_CHARIOT_REQUIEM.get(), comp(rival).getType());
        // A pierced user becomes Requiem but does not hold the arrow.
        assertFalse(SilverChariotRequiemEntity.userHasArrow(rival));
        assertTrue(JUtils.getStand(rival) instanceof SilverChariotRequiemEntity);
        assertTrue(said(rival.actionBar(), "message.jcraft_scr.requiem_arrow.pierced"));
    }

    @Test
    void unlimitedUsesNeverWearTheArrowOut() {
        // Cap 0: even at wear 100 no bar is shown, and a hand-over keeps the wear at 1 instead of
        // raising it to 2.
        SCRConfig.ARROW_USES.set(0);
        host.tick(20);
        class_1799 arrow = RequiemArrowItem.withWear(100);
        assertTrue(arrow.method_7909() instanceof RequiemArrowItem);
        assertFalse(((RequiemArrowItem) arrow.method_7909()).method_31567(arrow));
        reset(player, SCRStandTypes.SILVER_CHARIOT_REQUIEM.get());
        SilverChariotRequiemEntity.setUserHasArrow(player, false);
        press(host, MoveInputType.STAND_SUMMON);
        hold(MAIN, 1, 1);
        host.useItem(player, MAIN);
        assertEquals(1, SilverChariotRequiemEntity.userArrowWear(player));
    }
}
