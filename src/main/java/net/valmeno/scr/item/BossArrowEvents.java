package net.valmeno.scr.item;

import net.arna.jcraft.common.entity.projectile.ItemTossProjectile;
import net.valmeno.scr.SCRMod;
import net.valmeno.scr.ability.TurtleSwap;
import net.valmeno.scr.registry.SCRItems;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_3222;

/**
 * Hooks that keep the boss's Flecha in the world: death and logging out drop
 * it, a tossed one never despawns, display copies may not join the world, and
 * stale copies in opened containers are removed.
 */
public final class BossArrowEvents {

    private BossArrowEvents() {
    }

    public static void onDeath(class_1309 entity) {
        if (entity instanceof class_3222 player) {
            dropAll(player, "murió");
        }
    }

    public static void onLogout(class_1657 player) {
        if (player instanceof class_3222 sp) {
            dropAll(sp, "salió del juego");
        }
    }

    /** A tossed Flecha never despawns and cannot be destroyed. */
    public static void onToss(class_1542 item) {
        // Only the Flecha is pinned this way; any other tossed item keeps its normal lifetime.
        if (item.method_6983().method_31574(SCRItems.BOSS_ARROW.get())) {
            item.method_35190();
            item.method_5684(true);
        }
    }

    /**
     * Display copies (of a Flecha or of a TurtleSwap item) may not join the
     * world, neither as item entities nor as tossed projectiles.
     */
    public static boolean blocksJoin(class_1297 entity) {
        // An entity that is neither an item entity nor a tossed projectile is tested with the
        // empty stack.
        class_1799 stack = entity instanceof class_1542 item ? item.method_6983()
                : entity instanceof ItemTossProjectile toss
                ? toss.getItem() : class_1799.field_8037;
        return BossArrowItem.isDisplay(stack)
                || TurtleSwap.isDisplay(stack);
    }

    /**
     * When a player opens a menu, stale Flechas in any slot that is not the
     * player's own inventory are removed.
     */
    public static void onOpen(class_1657 player, class_1703 menu) {
        if (player instanceof class_3222 sp) {
            // Slots backed by the player's own inventory are skipped; a Flecha held there is
            // checked by BossArrowItem's per-holder tick instead.
            for (class_1735 slot : menu.field_7761) {
                if (slot.field_7871 != sp.method_31548()
                        && slot.method_7677().method_7909() instanceof BossArrowItem
                        && BossArrowItem.stale(sp.method_51469(), slot.method_7677())) {
                    slot.method_7673(class_1799.field_8037);
                    SCRMod.ability("Flecha: {} abre un contenedor con una copia vieja; se deshace",
                            sp.method_5477().getString());
                }
            }
        }
    }

    public static void dropAll(class_3222 player, String why) {
        class_1661 inv = player.method_31548();
        // The whole inventory is scanned, so a player carrying several Flechas drops every one of
        // them.
        for (int i = 0; i < inv.method_5439(); i++) {
            class_1799 stack = inv.method_5438(i);
            if (stack.method_31574(SCRItems.BOSS_ARROW.get())) {
                // The slot is emptied before the drop, so the same stack ends up only on the
                // ground and not also in the inventory.
                inv.method_5447(i, class_1799.field_8037);
                // Spawned half a block above the feet, rising at 0.2 per tick.
                BossArrowItem.drop(player.method_51469(), stack, player.method_19538().method_1031(0.0, 0.5, 0.0),
                        new class_243(0.0, 0.2, 0.0));
                SCRMod.ability("Flecha: {} {} y la suelta", player.method_5477().getString(), why);
            }
        }
    }
}
