package net.valmeno.scr.item;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.valmeno.scr.SCRMod;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_7923;

import org.jetbrains.annotations.Nullable;

/**
 * Persistent, cumulative levels for the Passione Computer (stored as {@code PassioneLevel} on the
 * stack). Each level adds a structure batch and needs material. Also hosts the live "computer
 * open" state (active laptop + who has it open) so upgrades can validate ownership and update
 * players' open views. Requires jcraft.
 */
public final class ComputerUpgrades {

    private ComputerUpgrades() {}

    /**
     * Stack NBT key for the level. A stack with no tag or no key reads as level 0 through level().
     */
    public static final String LEVEL_TAG = "PassioneLevel";

    /** One upgrade: material to spend and the structure batch it unlocks. */
    public record Tier(class_2960 material, int count, List<String> structures) {
        /**
         * Resolved from the registry on every call, so TIERS holds only ids.
         */
        public class_1792 item() {
            return class_7923.field_41178.method_10223(material);
        }
    }

    // Start at level 0. Each level needs material and unlocks a batch.
    public static final List<Tier> TIERS = List.of(
            new Tier(new class_2960("jcraft", "stellar_iron_ingot"), 4,
                    List.of("jcraft:meteorite_land", "jcraft:meteorite_ocean", "jcraft:arrow_ruin")),
            new Tier(new class_2960("jcraft", "stand_arrowhead"), 2,
                    List.of("jcraft:monastery", "jcraft:vampire_lair", "jcraft:cinderella",
                            "jcraft_additions:devils_pillar", "jcraft_additions:sugar_tree",
                            "jcraftextras:illusion_city_hotel")),
            new Tier(new class_2960("jcraft", "requiem_ruby"), 1,
                    List.of("jcraft:anubis_temple")));

    /**
     * Equals the number of tiers (3). Valid levels are 0..3, and level n has bought tiers 0..n-1.
     */
    public static final int MAX_LEVEL = TIERS.size();

    /** Maximum idle time for keeping the laptop open: five minutes. */
    private static final int SESSION_TICKS = 5 * 60 * 20;

    /** Live "computer open" state keyed by player (weak so logout cleans up without a disconnect hook). */
    private static final Map<class_3222, Session> SESSIONS = new WeakHashMap<>();

    /**
     * @param level level captured at open. @param tick server tick of the last use. @param hand the
     * hand holding it (null = opened from a placed laptop). @param laptop the stack+source being edited.
     */
    private record Session(class_3218 level, int tick, @Nullable class_1268 hand,
                           Opened laptop) {
        /** Still the same open view: in-world, same level, not expired, reachable, and hand unchanged. */
        boolean isValid(class_3222 player) {
            // Expiry counts from the tick of the last use, which opened() refreshes. 6000 ticks is
            // five minutes at 20 ticks per second.
            if (player.method_51469() != level || !PassioneComputerItem.worksIn(level)
                    || player.method_14239() || !player.method_5805() || player.method_7325()
                    || level.method_8503().method_3780() - tick >= SESSION_TICKS) {
                return false;
            }
            if (laptop.placed() == null) {
                // A held computer is compared by identity, so a different stack object in that
                // hand ends the session, even one with equal contents.
                return hand != null && player.method_5998(hand) == laptop.stack();
            }
            class_2338 pos = laptop.placed().method_11016();
            // A placed laptop must be within 8 blocks (64 is the squared distance to the block
            // centre) and loaded. The same block entity must still be there, holding the same
            // stack object.
            return player.method_5707(pos.method_46558()) <= 64.0
                    && level.method_22340(pos)
                    && level.method_8321(pos) == laptop.placed()
                    && laptop.placed().stack() == laptop.stack();
        }
    }

    /** Stored level of the computer, clamped to 0..MAX_LEVEL. */
    public static int level(class_1799 stack) {
        // A missing tag or an out-of-range value maps into 0..MAX_LEVEL. For example, a stored 7
        // reads as 3 and -2 reads as 0.
        return stack.method_7969() == null ? 0
                : class_3532.method_15340(stack.method_7969().method_10550(LEVEL_TAG), 0, MAX_LEVEL);
    }

    /** Structure ids unlocked by a level. */
    public static List<String> unlocked(int level) {
        List<String> ids = new ArrayList<>();
        // The batches are cumulative: level 2 returns the 3 ids of tier 0 plus the 6 of tier 1, 9
        // in all. A level of 0 or below yields an empty list.
        for (int i = 0; i < Math.min(level, MAX_LEVEL); i++) ids.addAll(TIERS.get(i).structures());
        return ids;
    }

    /** Next tier to buy, or {@code null} at max level. */
    @Nullable
    public static Tier next(int level) {
        // Expects a level already clamped by level(); a negative value would throw.
        return level < MAX_LEVEL ? TIERS.get(level) : null;
    }

    /** Whether {@code player} can pay {@code tier} (creative always can). */
    public static boolean canAfford(class_1657 player, Tier tier) {
        // Creative players skip the count check, and upgrade() also skips removing their items.
        if (player.method_31549().field_7477) return true;
        return player.method_31548().method_18861(tier.item()) >= tier.count();
    }

    /** The computer currently being edited and the source used to write level changes back. */
    public record Opened(class_1799 stack, @Nullable PassioneLaptopBlockEntity placed) {
        void changed() {
            // A held stack needs nothing more. A placed laptop is marked dirty so the edited stack
            // is saved with its block entity.
            if (placed != null) placed.method_5431();
        }
    }

    /** Registers an opened computer so upgrades can validate ownership; {@code null} if not allowed. */
    @Nullable
    static Opened beginSession(class_3222 sp, class_1799 stack,
            @Nullable class_1268 hand, @Nullable PassioneLaptopBlockEntity placed) {
        // The tick is set to now, so only the dimension, player and reach checks can reject a new
        // session.
        Opened view = new Opened(stack, placed);
        Session session = new Session(sp.method_51469(),
                sp.method_51469().method_8503().method_3780(), hand, view);
        if (!session.isValid(sp)) return null;
        // Replaces any earlier session, so each player has at most one open computer.
        SESSIONS.put(sp, session);
        return view;
    }

    /** Clears a player's open state immediately when their UI closes. */
    public static void endSession(class_3222 player) {
        SESSIONS.remove(player);
        // Scan state is cleared together with the session.
        ComputerScan.endSession(player);
    }

    /**
     * Current open computer if {@code player} still has it open (held or placed, and still reachable),
     * else {@code null}.
     */
    @Nullable
    public static Opened opened(class_3222 player) {
        Session s = SESSIONS.get(player);
        if (s == null) return null;
        // Stale sessions are dropped here, so every request validates again.
        if (!s.isValid(player)) {
            SESSIONS.remove(player);
            return null;
        }
        // Keep a long-open computer alive; idle players still expire after five minutes.
        SESSIONS.put(player, new Session(s.level(), s.level().method_8503().method_3780(),
                s.hand(), s.laptop()));
        return s.laptop();
    }

    /** Sets the tracked entry, or removes the route for {@link PassioneComputerItem#ROUTE_OFF}. */
    public static void setRoute(class_3222 player, ComputerData.Entry route) {
        Opened opened = opened(player);
        if (opened == null) return;
        // Any route other than ROUTE_OFF must be a target the scan showed this player. Otherwise
        // the last scan is resent with the stored route, and nothing changes.
        if (!PassioneComputerItem.ROUTE_OFF.equals(route)
                && !ComputerScan.isRouteTarget(player, route)) {
            ComputerScan.resendLast(player,
                    PassioneComputerItem.route(opened.stack(), player.method_37908()));
            return;
        }
        PassioneComputerItem.setRoute(opened.stack(), player.method_37908(), route);
        opened.changed();
        SCRMod.ability("Computadora: {} pone la ruta a {}",
                player.method_5477().getString(),
                route.id().isEmpty() ? "nada" : route.id() + " " + route.x() + " " + route.z());
    }

    /** Toggles the visited mark of one displayed structure for the player. */
    public static void visit(class_3222 player, ComputerData.Entry entry) {
        Opened opened = opened(player);
        class_3218 level = player.method_51469();
        // Entries must have x and z that are multiples of 16. For example, x = 160 passes and x =
        // 165 is ignored.
        if (opened == null || !PassioneComputerItem.worksIn(level)
                || (entry.x() & 15) != 0 || (entry.z() & 15) != 0) {
            return;
        }
        int computerLevel = level(opened.stack());
        if (!unlocked(computerLevel).contains(entry.id())
                || !ComputerScan.wasShown(player, entry)) {
            return; // never trust stale or spoofed client packets
        }
        // The mark is keyed by player, dimension id, structure id and position, and the current
        // tick is passed along.
        VisitedStructures.Toggle result = VisitedStructures.get(level.method_8503()).toggle(
                player.method_5667(), level.method_27983().method_29177().toString(), entry.id(), entry.x(),
                entry.z(), level.method_8503().method_3780());
        // A rejected toggle resends the last scan, so the client gets the unchanged state.
        if (result == VisitedStructures.Toggle.TOO_FAST) {
            ComputerScan.resendLast(player,
                    PassioneComputerItem.route(opened.stack(), level));
            return;
        }
        if (result == VisitedStructures.Toggle.FULL) {
            // MAX_PER_TYPE is only a message argument and is not checked here.
            player.method_7353(class_2561.method_43469(
                    "message.jcraft_scr.computer.visited_full", VisitedStructures.MAX_PER_TYPE)
                    .method_27692(class_124.field_1061), true);
            ComputerScan.resendLast(player,
                    PassioneComputerItem.route(opened.stack(), level));
            return;
        }
        if (result == VisitedStructures.Toggle.ADDED) {
            ComputerData.Entry route = PassioneComputerItem.route(opened.stack(), level);
            // Marking the routed structure as visited also clears the route; removing a mark
            // leaves the route alone.
            if (entry.equals(route)) {
                PassioneComputerItem.setRoute(opened.stack(), level, PassioneComputerItem.ROUTE_OFF);
                opened.changed();
            }
        }
        SCRMod.ability("Computadora: {} X en {} {} {} -> {}",
                player.method_5477().getString(), entry.id(), entry.x(), entry.z(), result);
        ComputerScan.send(player, opened, true);
    }

    /**
     * Spends the next tier's material and adds its batch. Authorization comes from the live open
     * {@link #opened} view (not a client item hint); the entered stack/BE are the one being edited.
     */
    public static void upgrade(class_3222 player) {
        Opened opened = opened(player);
        // Authorization is the live session: a closed, expired or out-of-reach computer gets no
        // upgrade.
        if (opened == null) return;
        class_1799 stack = opened.stack();
        int current = level(stack);
        Tier tier = next(current);
        if (tier == null) return; // already max
        if (!canAfford(player, tier)) {
            player.method_7353(class_2561.method_43469(
                    "message.jcraft_scr.computer.missing", tier.count(), tier.item().method_7848())
                    .method_27692(class_124.field_1061), true);
            return;
        }
        if (!player.method_31549().field_7477) {
            player.method_31548().method_29280(s -> s.method_31574(tier.item()), tier.count(),
                    player.field_7498.method_29281());
        }
        // The level is written only after payment succeeded or was skipped for creative.
        stack.method_7948().method_10569(LEVEL_TAG, current + 1);
        opened.changed();

        player.method_51469().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_14891, class_3419.field_15248,
                0.6F, 1.6F);
        player.method_7353(class_2561.method_43469(
                "message.jcraft_scr.computer.upgraded", current + 1)
                .method_27692(class_124.field_1060), true);
        SCRMod.ability("Computadora: {} la mejora a nivel {}",
                player.method_5477().getString(), current + 1);
        // Reveal the new structures right away.
        ComputerScan.send(player, opened, false);
    }
}
