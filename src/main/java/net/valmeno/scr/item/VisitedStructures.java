package net.valmeno.scr.item;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_18;
import net.minecraft.class_1923;
import net.minecraft.class_2487;
import net.minecraft.class_2501;
import net.minecraft.server.MinecraftServer;

/**
 * Per-player saved record of visited structure chunks, grouped by dimension and
 * structure id, capped per type, with a toggle debounce.
 */
public final class VisitedStructures extends class_18 {

    private static final String NAME = "jcraft_scr_visited_structures";
    public static final int MAX_PER_TYPE = 64;
    /** Minimum spacing between two toggles of the same player. */
    public static final int MIN_TICKS = 5;

    /** player uuid -> (dimension|structureId -> visited chunks) */
    private final Map<UUID, Map<String, LongOpenHashSet>> players = new HashMap<>();
    /** Per-player revision: bumped on every change. */
    private final Map<UUID, Integer> revisions = new HashMap<>();
    /** Last toggle tick per player for the debounce. */
    private final Map<UUID, Long> lastToggle = new HashMap<>();

    public static VisitedStructures get(MinecraftServer server) {
        return server.method_30002().method_17983().method_17924(
                VisitedStructures::load, VisitedStructures::new, NAME);
    }

    public enum Toggle { ADDED, REMOVED, TOO_FAST, FULL }

    /** Adds/removes the chunk containing (x, z) for the structure; enforces debounce and cap. */
    public Toggle toggle(UUID player, String dim, String id, int x, int z, long gameTime) {
        Long last = lastToggle.get(player);
        // A gap of 0 to 4 ticks is TOO_FAST and does not move the timestamp. A negative gap, where
        // time went back, is let through.
        if (last != null && gameTime - last >= 0 && gameTime - last < MIN_TICKS) return Toggle.TOO_FAST;
        // Stamped before the cap check, so a FULL attempt also starts a new debounce window.
        lastToggle.put(player, gameTime);

        LongOpenHashSet set = players.computeIfAbsent(player, k -> new HashMap<>())
                .computeIfAbsent(dim + "|" + id, k -> new LongOpenHashSet());
        // The shift floors toward negative, so x = -1 lies in chunk -1, not 0.
        long chunk = class_1923.method_8331(x >> 4, z >> 4);
        Toggle result;
        // Removing first makes a second toggle on the same chunk undo the first.
        if (set.remove(chunk)) {
            result = Toggle.REMOVED;
        } else {
            // The cap limits only additions; removal works even on a full set.
            if (set.size() >= MAX_PER_TYPE) return Toggle.FULL;
            set.add(chunk);
            result = Toggle.ADDED;
        }
        // Only real changes bump the revision and mark the data dirty; TOO_FAST and FULL change
        // neither.
        revisions.merge(player, 1, Integer::sum);
        method_80();
        return result;
    }

    public int revision(UUID player) {
        return revisions.getOrDefault(player, 0);
    }

    /** Copy of the player's visited chunks in one dimension, keyed by structure id. */
    public Map<String, LongSet> snapshot(UUID player, String dim) {
        Map<String, LongSet> copy = new HashMap<>();
        String prefix = dim + "|";
        players.getOrDefault(player, Map.of()).forEach((key, set) -> {
            // Matching the full "dim|" prefix keeps one dimension from matching another whose name
            // starts the same; empty sets are left out.
            if (key.startsWith(prefix) && !set.isEmpty())
                copy.put(key.substring(prefix.length()), new LongOpenHashSet(set));
        });
        return copy;
    }

    public static List<ComputerData.Entry> entries(Map<String, LongSet> snapshot) {
        List<ComputerData.Entry> list = new ArrayList<>();
        snapshot.forEach((id, set) -> set.forEach(chunk -> list.add(
                new ComputerData.Entry(id, class_1923.method_8325(chunk) << 4, class_1923.method_8332(chunk) << 4))));
        return list;
    }

    private static VisitedStructures load(class_2487 tag) {
        VisitedStructures data = new VisitedStructures();
        class_2487 all = tag.method_10562("Players");
        for (String uuid : all.method_10541()) {
            class_2487 types = all.method_10562(uuid);
            Map<String, LongOpenHashSet> map = new HashMap<>();
            for (String key : types.method_10541()) {
                map.put(key, new LongOpenHashSet(types.method_10565(key)));
            }
            try {
                // fromString throws before put, so a bad key leaves no entry.
                data.players.put(UUID.fromString(uuid), map);
            } catch (IllegalArgumentException ignored) {
                // Corrupt key in saved data; skip rather than fail world load.
            }
        }
        return data;
    }

    @Override
    public class_2487 method_75(class_2487 tag) {
        class_2487 all = new class_2487();
        players.forEach((uuid, map) -> {
            class_2487 types = new class_2487();
            map.forEach((key, set) -> {
                // Empty sets and players with none left are not written, so saved data drops them.
                if (!set.isEmpty()) types.method_10566(key, new class_2501(set.toLongArray()));
            });
            if (!types.method_33133()) all.method_10566(uuid.toString(), types);
        });
        tag.method_10566("Players", all);
        return tag;
    }

}
