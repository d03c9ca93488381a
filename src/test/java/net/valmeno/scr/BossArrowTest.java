package net.valmeno.scr;

import static org.junit.jupiter.api.Assertions.*;

import net.valmeno.scr.item.BossArrowItem;
import net.minecraft.*;

import org.junit.jupiter.api.Test;

/** The boss's Arrow: snatched in the window, held (glow, HUD slot, the boss's pursuit), thrown and caught, flown back, dropped and kept. */
class BossArrowTest {
    @Test
    void theArrowIsSnatchedThrownCaughtAndFliesBack() {
        BossKit k = new BossKit();
        class_3218 level = k.host.overworld();
        k.breakLight();
        k.bob.method_5808(k.boss.method_23317() + 1, 64, k.boss.method_23321(), 0, 0);
        k.host.useEntity(k.player, k.boss, class_1268.field_5808);
        class_1799 arrow = k.player.method_6047().method_7972();
        assertEquals(k.boss.method_5667(), BossArrowItem.owner(arrow));
        assertFalse(BossArrowItem.stale(level, arrow));
        assertFalse(k.boss.hasArrow());
        k.host.tick(60);
        assertTrue(k.player.method_6059(class_1294.field_5912), "it glows while held");
        assertSame(k.player, k.boss.method_5968(), "the boss goes after the holder, not the nearer Bob");
        assertTrue(k.host.client.lastFrame.draws.stream().anyMatch(d -> SCRMod.id("textures/gui/requiem_arrow_hud_on.png").equals(d.texture())),
                "the Arrow slot is lit beside JCraft's HUD");
        // thrown at Bob (in the aim cone, 8 blocks south), who catches it in the air
        k.player.method_5808(230.5, 64, 0.5, 0, 0);
        k.bob.method_5808(230.5, 64, 8.5, 0, 0);
        k.host.useItem(k.player, class_1268.field_5808);
        for (int i = 0; i < 20 && !k.holdsArrow(k.bob); i++) k.host.tick(1);
        assertTrue(k.holdsArrow(k.bob));
        assertFalse(k.holdsArrow(k.player));
        // Bob carries it out of Rome: it flies back to the boss and every older copy is stale
        k.bob.method_5808(320.5, 64, 0.5, 0, 0);
        k.host.tick(21);
        assertFalse(k.holdsArrow(k.bob));
        assertTrue(k.boss.hasArrow());
        assertTrue(k.bob.actionBar().stream().anyMatch(m -> m.getString().equals("The Arrow flies back to the boss!")));
        assertTrue(BossArrowItem.stale(level, arrow));
        // logging out drops a held one
        k.bob.method_5808(230.5, 64, 8.5, 0, 0);
        k.bob.method_31548().method_7394(BossArrowItem.of(k.boss));
        k.host.leave(k.bob);
        var dropped = level.method_8390(class_1542.class, k.bob.method_5829().method_1014(2),
                i -> k.boss.method_5667().equals(BossArrowItem.owner(i.method_6983())));
        assertEquals(1, dropped.size());
        // it never despawns and an explosion beside it leaves it
        class_1542 item = dropped.get(0);
        k.host.tick(6001);
        level.method_8537(null, item.method_23317() + 1.5, item.method_23318(), item.method_23321(), 2, false, class_1937.class_7867.NONE);
        assertFalse(item.method_31481());
        k.host.stop();
    }
}
