package net.valmeno.scr.item;

import java.util.List;
import java.util.UUID;

import net.valmeno.scr.SCRMod;
import net.valmeno.scr.boss.RequiemBossEntity;
import net.valmeno.scr.platform.SCRPlatform;
import net.valmeno.scr.registry.SCRItems;
import net.valmeno.scr.world.RomeBossState;
import net.valmeno.scr.world.RomeZones;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3341;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import org.jetbrains.annotations.Nullable;

/**
 * The boss's Flecha. It is pinned to its boss by a UUID, to the fight by a
 * zone and dimension, and to the zone's arrow generation; {@link #stale} tells
 * whether a copy no longer belongs to a live fight. Carrying it out of the
 * fight's zone makes it fly back to the boss.
 */
public class BossArrowItem extends class_1792 {

    private static final String OWNER = "jcraft_scr_owner";   // UUID del jefe
    private static final String ZONE = "jcraft_scr_zone";     // int[6] zona de la ronda
    private static final String DIM = "jcraft_scr_dim";       // dimensión de la misma
    /** The zone's arrow generation when this copy was made; a different one marks it stale. */
    private static final String GEN = "jcraft_scr_gen";
    /** Who threw it: the one player who cannot catch it mid-flight. */
    public static final String THROWER = "jcraft_scr_thrower";
    /** Launch speed of a toss. */
    private static final double TOSS_SPEED = 1.6;
    /** How far away a throw will target a player to fly to. */
    private static final double AIM_RANGE = 24.0;

    public BossArrowItem(class_1792.class_1793 properties) {
        super(properties);
    }

    /** A fresh Flecha marked with its boss, dimension, zone and generation. */
    public static class_1799 of(RequiemBossEntity boss) {
        class_1799 stack = new class_1799(SCRItems.BOSS_ARROW.get());
        class_2487 tag = stack.method_7948();
        tag.method_25927(OWNER, boss.method_5667());
        tag.method_10582(DIM, boss.method_37908().method_27983().method_29177().toString());
        class_3341 zone = boss.zone();
        if (zone != null) {
            tag.method_10539(ZONE, new int[]{zone.method_35415(), zone.method_35416(), zone.method_35417(),
                    zone.method_35418(), zone.method_35419(), zone.method_35420()});
            // GEN is written only on a server level. Elsewhere the copy carries no generation to
            // compare.
            if (boss.method_37908() instanceof class_3218 level) {
                tag.method_10569(GEN, RomeBossState.get(level).arrowGen(zone));
            }
        }
        return stack;
    }

    /** A copy of the Flecha marked as display-only. */
    public static class_1799 display(class_1799 arrow) {
        class_1799 copy = arrow.method_7972();
        if (!copy.method_7960()) {
            // An empty input comes back unmarked.
            copy.method_7948().method_10556("jcraft_scr_display", true);
        }
        return copy;
    }

    public static boolean isDisplay(class_1799 stack) {
        // Both are needed: a Flecha with no tag is never a display copy, and the flag on any other
        // item is ignored here.
        return stack.method_7909() instanceof BossArrowItem
                && stack.method_7985() && stack.method_7969().method_10577("jcraft_scr_display");
    }

    @Nullable
    public static UUID owner(class_1799 stack) {
        class_2487 tag = stack.method_7969();
        // Null when there is no tag or no stored owner UUID. stale() and the holder check both
        // treat that as "cannot be judged".
        return tag != null && tag.method_25928(OWNER) ? tag.method_25926(OWNER) : null;
    }

    /** Puts a Flecha out in the world moving — used by the boss, the forfeit and a throw. */
    public static class_1542 drop(class_3218 level, class_1799 stack, class_243 at, class_243 velocity) {
        class_1542 item = new class_1542(level, at.field_1352, at.field_1351, at.field_1350, stack,
                velocity.field_1352, velocity.field_1351, velocity.field_1350);
        // Short pickup delay; it never despawns and cannot be destroyed.
        item.method_6982(10);
        item.method_35190();
        item.method_5684(true);
        level.method_8649(item);
        return item;
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        // A stale copy just vanishes.
        if (level instanceof class_3218 server && stale(server, stack)) {
            // The hand is emptied on the server and the empty stack is returned, so the stale copy
            // is gone before any throw happens.
            player.method_6122(hand, class_1799.field_8037);
            return class_1271.method_22431(class_1799.field_8037);
        }
        if (level instanceof class_3218 server) {
            // Clic derecho y se va: la lanza.
            toss(server, player, stack.method_7972());
            SCRMod.ability("Flecha: {} la lanza", player.method_5477().getString());
        }
        player.method_6122(hand, class_1799.field_8037);
        // The client clears the hand too, so the Flecha leaves the hand at once on both sides.
        // Only the server spawns the thrown item.
        return class_1271.method_29237(class_1799.field_8037, level.field_9236);
    }

    /**
     * Cosine of 8 degrees, about 0.990. A player counts as aimed at only when their aim point is
     * within 8 degrees of the look direction.
     */
    private static final double AIM_COS = Math.cos(Math.toRadians(8));

    /**
     * Throws the Flecha. If another player stands within an eight-degree cone
     * of the crosshair, inside {@link #AIM_RANGE} and in line of sight, the
     * throw aims at the one closest to the crosshair, with a little lift.
     */
    public static class_1542 toss(class_3218 server, class_1657 thrower, class_1799 stack) {
        class_243 eye = thrower.method_33571();
        class_243 look = thrower.method_5720();
        class_1657 target = null;
        // Cosine of the aim cone's half-angle; only closer-to-center players replace it.
        double best = AIM_COS;
        for (class_1657 p : server.method_18456()) {
            if (p == thrower || p.method_7325() || !p.method_5805()
                    || p.method_5858(thrower) > AIM_RANGE * AIM_RANGE) {
                continue;
            }
            // The aim point is 60% of the target's height above its feet, for example 1.08 for a
            // 1.8-tall player. The dot product of the two unit vectors is the cosine of the angle
            // between them.
            double cos = p.method_19538().method_1031(0.0, p.method_17682() * 0.6, 0.0).method_1020(eye)
                    .method_1029().method_1026(look);
            // Line of sight is tested only after the cheaper angle check passes.
            if (cos > best && thrower.method_6057(p)) {
                best = cos;
                target = p;
            }
        }
        if (target != null) {
            class_243 to = target.method_19538().method_1031(0.0, target.method_17682() * 0.6, 0.0).method_1020(eye);
            // Lift is 6% of the distance, added upward before normalising. A target 20 away is
            // aimed 1.2 above its aim point.
            look = to.method_1031(0.0, to.method_1033() * 0.06, 0.0).method_1029();
        }

        // Starts 0.4 along the aim and 0.2 below the eye, then travels at TOSS_SPEED, 1.6 per
        // tick.
        class_243 origin = eye.method_1019(look.method_1021(0.4)).method_1031(0.0, -0.2, 0.0);
        class_1542 item = drop(server, stack, origin, look.method_1021(TOSS_SPEED));
        // The thrower is stored on the item entity, not on the stack. tickLoose reads it from
        // there to stop the thrower from catching their own throw.
        SCRPlatform.data(item).method_25927(THROWER, thrower.method_5667());
        server.method_43128(null, thrower.method_23317(), thrower.method_23318(), thrower.method_23321(),
                class_3417.field_15001, class_3419.field_15248, 1.0F, 1.3F);
        return item;
    }

    /** Particles of a loose Flecha, and catching it mid-flight. */
    public static void tickLoose(class_3218 server, class_1542 item) {
        // A squared speed above 0.09 means faster than 0.3 per tick. An item on the ground is
        // never in flight.
        boolean inFlight = !item.method_24828() && item.method_18798().method_1027() > 0.09;
        // In flight: a small trail.
        if (inFlight) {
            server.method_14199(class_2398.field_11207,
                    item.method_23317(), item.method_23318() + 0.2, item.method_23321(), 1, 0.02, 0.02, 0.02, 0.0);
            server.method_14199(class_2398.field_29643,
                    item.method_23317(), item.method_23318() + 0.2, item.method_23321(), 1, 0.05, 0.05, 0.05, 0.0);
        } else if (item.field_6012 % 6 == 0) {
            // Resting: a short column of particles, so a landed Flecha can be found.
            for (int i = 0; i < 3; i++) {
                server.method_14199(class_2398.field_11207,
                        item.method_23317(),
                        item.method_23318() + 0.5 + i * 0.9 + server.field_9229.method_43058() * 0.6,
                        item.method_23321(), 1, 0.03, 0.1, 0.03, 0.01);
            }
        }

        // Only a Flecha in flight with a known thrower can be caught, and not by the thrower.
        class_2487 data = SCRPlatform.data(item);
        if (!inFlight || !data.method_25928(THROWER) || !(item.method_6983().method_7909() instanceof BossArrowItem)) {
            return;
        }
        UUID thrower = data.method_25926(THROWER);
        // The item's box is grown by 0.8 on every side. The filter excludes the thrower,
        // spectators and the dead.
        for (class_1657 p : server.method_8390(class_1657.class, item.method_5829().method_1014(0.8),
                candidate -> candidate.method_5805() && !candidate.method_7325()
                        && !candidate.method_5667().equals(thrower))) {
            // A fresh copy is offered each time. If it does not fit, the next candidate is tried
            // and the Flecha stays loose.
            class_1799 copy = item.method_6983().method_7972();
            if (p.method_31548().method_7394(copy)) {
                server.method_43128(null, p.method_23317(), p.method_23318(), p.method_23321(),
                        class_3417.field_15197, class_3419.field_15248, 0.8F, 0.7F);
                server.method_43128(null, p.method_23317(), p.method_23318(), p.method_23321(),
                        class_3417.field_14698, class_3419.field_15248, 1.0F, 1.4F);
                SCRMod.ability("Flecha: {} la atrapa al vuelo", p.method_5477().getString());
                // Discarded once caught, so the Flecha is never both in an inventory and in the
                // world.
                item.method_31472();
                return;
            }
        }
    }

    /**
     * Whether this copy no longer belongs to a live fight: it has no owner or
     * zone, its boss is dead, or the zone's arrow generation has moved on. A
     * copy outside its fight's dimension is not judged stale here.
     */
    public static boolean stale(class_3218 server, class_1799 stack) {
        class_2487 tag = stack.method_7969();
        // A stack with no tag is judged with an empty zone and so is stale.
        int[] bounds = tag == null ? new int[0] : tag.method_10561(ZONE);
        if (owner(stack) == null || bounds.length != 6) {
            return true;
        }
        // The fight state read below belongs to this level. A copy from another dimension cannot
        // be judged by it, so it is not called stale here.
        if (!server.method_27983().method_29177().toString().equals(tag.method_10558(DIM))) {
            return false;
        }
        class_3341 zone = new class_3341(bounds[0], bounds[1], bounds[2], bounds[3], bounds[4], bounds[5]);
        RomeBossState state = RomeBossState.get(server);
        // The boss's death or a new arrow generation for the zone makes every older copy stale.
        return state.isDead(zone) || tag.method_10550(GEN) != state.arrowGen(zone);
    }

    @Override
    public void method_7851(class_1799 stack, @Nullable class_1937 level, List<class_2561> tooltip, class_1836 flag) {
        tooltip.add(class_2561.method_43471("item.jcraft_scr.boss_arrow.desc").method_27692(class_124.field_1080));
    }

    @Override
    public boolean method_7886(class_1799 stack) {
        return true;
    }

    public boolean onEntityItemUpdate(class_1799 stack, class_1542 entity) {
        if (!(entity.method_37908() instanceof class_3218 server)) {
            return false;
        }
        // A display copy is left alone.
        if (isDisplay(stack)) {
            return false;
        }
        // A stale copy lying on the ground vanishes.
        if (entity.field_6012 % 10 == 0 && stale(server, stack)) {
            SCRMod.ability("Flecha: una copia vieja en el suelo ({}) se deshace",
                    entity.method_24515().method_23854());
            entity.method_31472();
            return true;
        }
        tickLoose(server, entity);
        return entity.method_31481(); // true once it has been caught
    }

    @Override
    public void method_7888(class_1799 stack, class_1937 level, class_1297 holder, int slot, boolean selected) {
        if (!(level instanceof class_3218 server)) {
            return;
        }
        // A 30-tick effect renewed every 20 ticks overlaps by 10 ticks, so it never lapses while
        // held.
        if (holder.field_6012 % 20 == 0 && holder instanceof class_1657 player) {
            player.method_6092(new class_1293(class_1294.field_5912, 30, 0, false, false, false));
        }
        // Full check every 20 ticks; in between only a stale copy is removed.
        if (holder.field_6012 % 20 != 0) {
            if (stale(server, stack)) {
                // Setting the count to zero empties the stack in place, which removes it from
                // whatever slot holds it.
                stack.method_7939(0);
            }
            return;
        }
        class_2487 tag = stack.method_7969();
        UUID owner = owner(stack);
        int[] bounds = tag == null ? new int[0] : tag.method_10561(ZONE);
        if (owner == null || bounds.length != 6) {
            // Without owner or zone it cannot be checked: it goes.
            SCRMod.LOGGER.warn("[SCR] Flecha del jefe sin dueño o sin zona en {} (datos: {}): se deshace",
                    holder.method_5477().getString(), tag);
            stack.method_7939(0);
            return;
        }
        class_3341 zone = new class_3341(bounds[0], bounds[1], bounds[2], bounds[3], bounds[4], bounds[5]);
        boolean here = server.method_27983().method_29177().toString().equals(tag.method_10558(DIM));
        // The boss of this zone is dead.
        if (here && RomeBossState.get(server).isDead(zone)) {
            stack.method_7939(0);
            return;
        }
        // The zone's arrow generation moved on: this is an old copy.
        if (here && tag.method_10550(GEN) != RomeBossState.get(server).arrowGen(zone)) {
            stack.method_7939(0);
            SCRMod.ability("Flecha: {} tenía una Flecha vieja (el jefe ya recuperó la suya); se deshace",
                    holder.method_5477().getString());
            return;
        }
        // Out of the fight's zone (or in another dimension): it flies back to the boss.
        if (!here || !RomeZones.inPlan(zone.method_35410(16), holder.method_23317(), holder.method_23321())) {
            // The stack is emptied before the boss is told, so the Flecha is not left with the
            // holder.
            stack.method_7939(0);
            RequiemBossEntity.arrowFlewBack(owner);
            if (holder instanceof class_3222 player) {
                player.method_7353(class_2561.method_43471(
                        "message.jcraft_scr.boss.arrow_flew").method_27692(class_124.field_1076), true);
            }
            SCRMod.ability("Flecha: {} salió de Roma con ella; vuelve volando al jefe",
                    holder.method_5477().getString());
        }
    }
}
