package net.valmeno.scr.item;

import com.mojang.datafixers.util.Pair;

import it.unimi.dsi.fastutil.HashCommon;
import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;
import it.unimi.dsi.fastutil.longs.LongSets;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BiFunction;
import java.util.function.Supplier;

import net.valmeno.scr.SCRConfig;
import net.valmeno.scr.SCRMod;
import net.valmeno.scr.net.SCRNet;
import net.valmeno.scr.world.RomeZones;
import net.minecraft.class_1923;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2791;
import net.minecraft.class_2794;
import net.minecraft.class_2806;
import net.minecraft.class_2960;
import net.minecraft.class_3195;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3341;
import net.minecraft.class_3449;
import net.minecraft.class_4076;
import net.minecraft.class_5138;
import net.minecraft.class_5321;
import net.minecraft.class_6833;
import net.minecraft.class_6862;
import net.minecraft.class_6872;
import net.minecraft.class_6874;
import net.minecraft.class_6880;
import net.minecraft.class_6885;
import net.minecraft.class_7869;
import net.minecraft.class_7924;

import org.jetbrains.annotations.Nullable;

/**
 * Mapa de la laptop: lee de la caché las estructuras ya localizadas y lanza en un hilo aparte
 * los localize que falten; al terminar, reenvía el mapa a quien siga esperando.
 */
public final class ComputerScan {
    /** Tag con las zonas de juego. */
    public static final class_6862<class_3195> ROME = class_6862.method_40092(class_7924.field_41246,
            SCRMod.id("rome"));
    /**
     * The "#" prefix keeps the tag's cache key apart from any structure id.
     */
    private static final String ROME_ID = "#" + ROME.comp_327();

    private static final int JCRAFT_RADIUS = 6;
    private static final int RARE_RADIUS = 64;

    /** Celdas candidatas del radio normal. */
    private static final int NORMAL_CELLS = (2 * JCRAFT_RADIUS + 1) * (2 * JCRAFT_RADIUS + 1);

    /**
     * Once this many searches are queued or running, further requests are neither queued nor kept
     * waiting.
     */
    private static final int MAX_SEARCHES = 32;

    /** Búsquedas en curso o en cola. */
    private static final Set<SearchKey> SEARCHES = new HashSet<>();
    /** Peticiones que esperan el final de una búsqueda, por jugador. */
    private static final Map<class_3222, Request> PENDING = new WeakHashMap<>();

    /**
     * A single daemon thread runs searches one at a time and does not keep the JVM alive.
     */
    private static ExecutorService searcher = newSearcher();

    private static ExecutorService newSearcher() {
        return Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "SCR laptop search");
            t.setDaemon(true);
            return t;
        });
    }

    /** Detención del servidor: corta el hilo en vuelo, olvida todo y deja uno nuevo listo. */
    public static void onServerStopping() {
        // shutdownNow interrupts the running task, but the search itself stops through the
        // server-running checks. Its later finish call finds SEARCHES empty and does nothing. The
        // fresh executor lets the next server start reuse this class.
        searcher.shutdownNow();
        SEARCHES.clear();
        PENDING.clear();
        LAST.clear();
        SHOWN.clear();
        LAST_RESEND_TICK.clear();
        searcher = newSearcher();
    }

    private ComputerScan() {
    }

    static void endSession(class_3222 player) {
        PENDING.remove(player);
        LAST.remove(player);
        SHOWN.remove(player);
        LAST_RESEND_TICK.remove(player);
    }

    /**
     * Lee el mapa AHORA desde la caché y lo envía. Si falta algo, lanza la búsqueda en segundo
     * plano y, al terminar, se vuelve a enviar el mapa completo.
     */
    public static void send(class_3222 player, ComputerUpgrades.Opened laptop,
                            boolean refreshOnly) {
        class_3218 level = player.method_51469();
        VisitedStructures visitedData = VisitedStructures.get(level.method_8503());
        Map<String, LongSet> visited = visitedData.snapshot(player.method_5667(),
                level.method_27983().method_29177().toString());
        List<String> unlocked = SCRConfig.get(SCRConfig.LAPTOP_JCRAFT_STRUCTURES)
                ? ComputerUpgrades.unlocked(ComputerUpgrades.level(laptop.stack())) : List.of();
        visited.keySet().retainAll(unlocked);
        // The key groups players by 1024-block cell (64 chunks) and by the exact list of searches.
        // Example: x = 1500 and x = 1100 share cellX 1. Only the first requester's position drives
        // the search; everyone waiting re-reads the cache from their own position.
        SearchKey key = new SearchKey(level, Math.floorDiv(player.method_24515().method_10263(), ComputerCache.CELL),
                Math.floorDiv(player.method_24515().method_10260(), ComputerCache.CELL),
                searches(level, player.method_24515(), unlocked, visited));
        Request request = new Request(key, laptop, player.method_24515(), player.method_36454(),
                ComputerUpgrades.level(laptop.stack()), visited, visitedData.revision(player.method_5667()));
        // The player's older request is dropped first, so a search for a different key cannot
        // overwrite this map when it finishes.
        PENDING.remove(player);
        ComputerData now = readMap(request);
        if (now.searching()) {
            if (SEARCHES.contains(key)) {
                /* La misma búsqueda ya está en curso: basta con esperar su resultado. */
                PENDING.put(player, request);
            } else if (SEARCHES.size() < MAX_SEARCHES) {
                SEARCHES.add(key);
                PENDING.put(player, request);
                ComputerCache cache = ComputerCache.get(level);
                searcher.execute(() -> search(key, request.pos(), cache));
            }
        }
        // A request that was not queued, because MAX_SEARCHES was reached, is sent without the
        // searching flag so the client does not wait for a result that will never arrive.
        sendTo(player, PENDING.containsKey(player) ? now : now.withoutSearch(), refreshOnly);
        // The play zone is stored only when the map is complete or already has a zone, so a
        // half-read map does not store a null zone.
        if (!now.searching() || now.rome() != null) {
            rememberRome(request, now);
        }
    }

    /** Hilo de búsqueda: rellena la caché y devuelve el resultado al hilo del servidor. */
    private static void search(SearchKey key, class_2338 pos, ComputerCache cache) {
        class_3218 level = key.level();
        long start = System.nanoTime();
        try {
            lookup(level, pos, key.structures(),
                    (id, finder) -> level.method_8503().method_3806() ? cache.find(pos, id, finder) : null);
            SCRMod.ability("Computadora: búsqueda desde {} en {} ms ({})", pos.method_23854(),
                    (System.nanoTime() - start) / 1_000_000, cache.stats());
        } catch (CancellationException stopped) {
            /* Esperado: el servidor dejó de correr a mitad de búsqueda. */
        } catch (RuntimeException fault) {
            SCRMod.LOGGER.error("[SCR] Computadora: falló la búsqueda desde {}",
                    pos.method_23854(), fault);
        } finally {
            // This is posted back to the server thread on success, cancellation and failure alike,
            // so the SEARCHES slot is always freed.
            level.method_8503().execute(() -> finish(key));
        }
    }

    /**
     * Hilo del servidor: entrega el resultado a quien siga con la misma laptop abierta y sin
     * cambios en lo visitado.
     */
    private static void finish(SearchKey key) {
        // A key that is no longer in SEARCHES was already finished or cleared on shutdown, so
        // pending requests are left untouched.
        if (!SEARCHES.remove(key)) {
            return;
        }
        VisitedStructures visited = VisitedStructures.get(key.level().method_8503());
        // Every request waiting on this key is removed, whether or not it gets the result.
        // Requests that fail the checks below are dropped silently and only a new send starts them
        // again.
        PENDING.entrySet().removeIf(pending -> {
            Request request = pending.getValue();
            if (!request.key().equals(key)) {
                return false;
            }
            // Keys of a WeakHashMap may already have been collected, so player can be null here.
            class_3222 player = pending.getKey();
            // The result is delivered only if the very same laptop object (compared by identity)
            // is still open and the player's visited revision has not moved since the request.
            if (player != null && ComputerUpgrades.opened(player) == request.laptop()
                    && visited.revision(player.method_5667()) == request.revision()) {
                ComputerData done = readMap(request);
                if (!done.searching() || done.rome() != null) {
                    rememberRome(request, done);
                }
                sendTo(player, done.withoutSearch(), true);
            }
            return true;
        });
    }

    private static void rememberRome(Request request, ComputerData data) {
        PassioneComputerItem.rememberRome(request.laptop().stack(), request.key().level(), data.rome());
        request.laptop().changed();
    }

    /** El mapa tal como está en la caché AHORA, sin localizar nada. */
    private static ComputerData readMap(Request request) {
        class_3218 level = request.key().level();
        class_2338 pos = request.pos();
        var cache = ComputerCache.get(level);
        /* Queda algo por buscar si alguna entrada aún no está en la caché. */
        boolean[] missing = {false};
        Found found = lookup(level, pos, request.key().structures(), (id, finder) -> {
            int[] saved = cache.peek(pos, id);
            // A null peek means this entry was never searched. A saved value of any length other
            // than 2 counts as searched with nothing found, and it does not set missing.
            missing[0] |= saved == null;
            return saved != null && saved.length == 2 ? saved : null;
        });
        /* Las zonas de juego ya conocidas compiten con la encontrada: gana la más cercana. */
        int[] rome = found.rome();
        for (class_3341 box : RomeZones.known(level)) {
            int x = box.method_22874().method_10263(), z = box.method_22874().method_10260();
            // Both distances are taken at the player's own height, so only x and z decide which
            // zone is nearest.
            if (rome == null || pos.method_40081(x, pos.method_10264(), z)
                    < pos.method_40081(rome[0], pos.method_10264(), rome[1])) {
                rome = new int[]{x, z};
            }
        }
        return new ComputerData(pos.method_10263(), pos.method_10260(), request.yaw(), request.computerLevel(), rome,
                found.entries(), missing[0],
                PassioneComputerItem.route(request.laptop().stack(), level),
                VisitedStructures.entries(request.visited()));
    }

    /** Lo último enviado a cada jugador. */
    private static final java.util.Map<class_3222, ComputerData> LAST
            = new java.util.WeakHashMap<>();
    /** Todo lo que el cliente ha recibido en el último envío (entradas y visitadas). */
    private static final java.util.Map<class_3222, java.util.Set<ComputerData.Entry>> SHOWN
            = new java.util.WeakHashMap<>();

    /** Único camino de salida del mapa: anota lo enviado y lo manda al cliente. */
    private static void sendTo(class_3222 player, ComputerData data, boolean refreshOnly) {
        java.util.Set<ComputerData.Entry> shown
                = new java.util.HashSet<>(data.entries());
        shown.addAll(data.visited());
        SHOWN.put(player, shown);
        LAST.put(player, data);
        SCRNet.sendComputer(player, data, refreshOnly);
    }

    /** Tick del último reenvío, para no reenviar más de una vez por tick. */
    private static final java.util.Map<class_3222, Integer> LAST_RESEND_TICK
            = new java.util.WeakHashMap<>();

    /** Reenvía el último mapa con la ruta indicada, como mucho una vez por tick. */
    public static void resendLast(class_3222 player,
                                  @org.jetbrains.annotations.Nullable ComputerData.Entry route) {
        ComputerData last = LAST.get(player);
        int tick = player.method_5682().method_3780();
        // put returns the previous tick, so a second resend in the same tick is skipped. The tick
        // is recorded only when there is a last map to resend.
        if (last != null && !Integer.valueOf(tick).equals(LAST_RESEND_TICK.put(player, tick))) {
            SCRNet.sendComputer(player, last.withRoute(route), true);
        }
    }

    /** ¿El cliente llegó a recibir esta entrada? */
    public static boolean wasShown(class_3222 player,
                                   ComputerData.Entry entry) {
        return SHOWN.getOrDefault(player, java.util.Set.of()).contains(entry);
    }

    /** ¿La entrada es un destino válido según el último mapa enviado? */
    static boolean isRouteTarget(class_3222 player,
                                 ComputerData.Entry entry) {
        ComputerData last = LAST.get(player);
        if (last == null) {
            return false;
        }
        // A play-zone target is checked against the last zone coordinates, not against the entry
        // list.
        if ("rome".equals(entry.id())) {
            int[] rome = last.rome();
            return rome != null && entry.x() == rome[0] && entry.z() == rome[1];
        }
        // Visited entries are shown but never accepted as route targets.
        return last.entries().contains(entry) && !last.visited().contains(entry);
    }

    /** Una búsqueda por estructura desbloqueada; la clave incluye radio y chunks saltados. */
    private static List<StructureSearch> searches(class_3218 level, class_2338 pos, List<String> order, Map<String, LongSet> visited) {
        class_2378<class_3195> registry = level.method_30349().method_30530(class_7924.field_41246);
        List<StructureSearch> result = new ArrayList<>();
        for (String id : order) {
            Optional<class_6880.class_6883<class_3195>> holder =
                    registry.method_40264(class_5321.method_29179(class_7924.field_41246, new class_2960(id)));
            if (holder.isEmpty()) {
                continue;
            }
            int radius = radius(level, holder.get());
            /* Los arranques ya visitados al alcance se saltan y se sigue al siguiente candidato. */
            LongSet skip = reachable(level, holder.get(), pos, radius, visited.getOrDefault(id, LongSets.EMPTY_SET));
            // Radius and skip set are both part of the cache key. The wide radius adds "|w" and a
            // skip set adds "|x" plus its hash, so results found under different rules never
            // overwrite each other.
            result.add(new StructureSearch(holder.get(), radius, (radius == JCRAFT_RADIUS ? id : id + "|w")
                    + (skip.isEmpty() ? "" : "|x" + hash(skip)), skip));
        }
        return result;
    }

    private record StructureSearch(class_6880<class_3195> holder,
                                   int radius, String key, LongSet skip) {
    }

    private record SearchKey(class_3218 level, int cellX, int cellZ, List<StructureSearch> structures) {
    }

    private record Request(SearchKey key, ComputerUpgrades.Opened laptop, class_2338 pos, float yaw,
                           int computerLevel, Map<String, LongSet> visited, int revision) {
    }

    private record Found(@Nullable int[] rome, List<ComputerData.Entry> entries) {
        @Nullable
        public int[] rome() {
            return rome;
        }
    }

    /**
     * Resuelve la zona de juego y cada estructura a través de {@code lookup}, que decide si se
     * usa lo guardado o se ejecuta el buscador.
     */
    private static Found lookup(class_3218 level, class_2338 pos, List<StructureSearch> searches, BiFunction<String, Supplier<int[]>, int[]> lookup) {
        class_2794 generator = level.method_14178().method_12129();
        class_2378<class_3195> registry = level.method_30349().method_30530(class_7924.field_41246);
        // The play zone is always located with radius 8 around the player and without any skip
        // set.
        int[] rome = lookup.apply(ROME_ID, () -> {
            Optional<class_6885.class_6888<class_3195>> romeSet = registry.method_40266(ROME);
            return romeSet.isEmpty() ? null
                    : xz(generator.method_12103(level, romeSet.get(), pos, 8, false));
        });
        List<ComputerData.Entry> entries = new ArrayList<>();
        for (StructureSearch search : searches) {
            // Only a normal-radius search with nothing to skip uses the generator's own locate.
            // All other searches walk the rings themselves.
            int[] found = lookup.apply(search.key(), () -> xz(search.skip().isEmpty() && search.radius() == JCRAFT_RADIUS
                    ? generator.method_12103(level,
                    class_6885.method_40246(search.holder()), pos, JCRAFT_RADIUS, false)
                    : nearestSkipping(level, search.holder(), pos, search.radius(), search.skip())));
            if (found != null) {
                entries.add(new ComputerData.Entry(search.holder().method_40230().orElseThrow()
                        .method_29177().toString(), found[0], found[1]));
            }
        }
        return new Found(rome, entries);
    }

    /**
     * Radio de búsqueda: el normal si todas las celdas cercanas pueden generar la estructura; si
     * alguna no puede, la estructura es rara y se usa el amplio.
     */
    private static int radius(class_3218 level, class_6880<class_3195> structure) {
        class_7869 state = level.method_14178().method_46642();
        List<class_6874> placements = state.method_46708(structure);
        // Only a single placement of type class_6872 is examined. Anything else always gets the
        // normal radius.
        if (placements.size() == 1 && placements.get(0) instanceof class_6872 spread) {
            for (int i = -JCRAFT_RADIUS; i <= JCRAFT_RADIUS; i++) {
                for (int j = -JCRAFT_RADIUS; j <= JCRAFT_RADIUS; j++) {
                    // The sampled grid is centred on chunk grid 0,0 rather than on the player, so
                    // a structure's radius is the same wherever it is searched. 13 × 13 = 169
                    // cells, matching NORMAL_CELLS.
                    class_1923 chunk = spread.method_40169(state.method_46714(), spread.method_41632() * i,
                            spread.method_41632() * j);
                    if (!spread.method_41639(state, chunk.field_9181, chunk.field_9180)) {
                        return RARE_RADIUS;
                    }
                }
            }
            return JCRAFT_RADIUS;
        }
        return JCRAFT_RADIUS;
    }

    /**
     * Busca anillo a anillo el arranque más cercano saltando los chunks de {@code skip}. Pasado el
     * radio normal, solo sigue mientras no haya visto suficientes celdas candidatas.
     */
    @Nullable
    private static Pair<class_2338, class_6880<class_3195>> nearestSkipping(class_3218 level,
            class_6880<class_3195> structure, class_2338 pos, int radius, LongSet skip) {
        class_7869 state = level.method_14178().method_46642();
        List<class_6874> placements = state.method_46708(structure);
        if (placements.size() == 1 && placements.get(0) instanceof class_6872 spread) {
            class_5138 structures = level.method_27056();
            long seed = state.method_46714();
            int cx = class_4076.method_18675(pos.method_10263());
            int cz = class_4076.method_18675(pos.method_10260());
            int possible = 0;
            // Past the normal radius, the search keeps widening only until it has counted 169
            // possible cells, skipped ones included, so a rare structure gets as many chances as a
            // common one.
            for (int r = 0; r <= radius && (r <= JCRAFT_RADIUS || possible < NORMAL_CELLS); r++) {
                List<class_1923> ring = new ArrayList<>();
                for (int i = -r; i <= r; i++) {
                    for (int j = -r; j <= r; j++) {
                        // Only the border of each square is visited, so every ring adds new cells.
                        // r = 0 is the player's own cell.
                        if (Math.abs(i) == r || Math.abs(j) == r) {
                            class_1923 chunk = spread.method_40169(seed, cx + spread.method_41632() * i,
                                    cz + spread.method_41632() * j);
                            class_2338 at = spread.method_41636(chunk);
                            if (spread.method_41639(state, chunk.field_9181, chunk.field_9180)) {
                                possible++;
                                // Visited chunks are compared with the chunk of the start
                                // location, not with the grid cell's chunk.
                                if (!skip.contains(class_1923.method_8331(at.method_10263() >> 4,
                                        at.method_10260() >> 4))) {
                                    ring.add(chunk);
                                }
                            }
                        }
                    }
                }
                ring.sort(Comparator.comparingDouble(c -> pos.method_10262(spread.method_41636(c))));
                for (class_1923 chunk : ring) {
                    // The check runs before each chunk test. The exception is caught in search and
                    // treated as an expected stop.
                    if (!level.method_8503().method_3806()) {
                        throw new CancellationException();
                    }
                    if (startsAt(level, structures, chunk, structure.comp_349())) {
                        return Pair.of(spread.method_41636(chunk), structure);
                    }
                }
            }
            return null;
        }
        return level.method_14178().method_12129()
                .method_12103(level, class_6885.method_40246(structure), pos, radius, false);
    }

    /** Solo los chunks visitados al alcance de la búsqueda desde el centro de la celda de 1024 bloques. */
    private static LongSet reachable(class_3218 level, class_6880<class_3195> structure, class_2338 pos, int radius,
            LongSet all) {
        // An empty set is returned as is, so callers must not modify the result.
        if (all.isEmpty()) {
            return all;
        }
        List<class_6874> placements = level.method_14178().method_46642().method_46708(structure);
        if (placements.size() == 1 && placements.get(0) instanceof class_6872 spread) {
            // Example: radius 6 and a grid step of 32 give reach (6 + 1) × 32 + 64 = 288 chunks
            // from the cell centre. For x = 1500 the centre is (1024 + 512) >> 4 = chunk 96.
            int reach = (radius + 1) * spread.method_41632() + 64;
            int cx = (Math.floorDiv(pos.method_10263(), ComputerCache.CELL) * ComputerCache.CELL + 512) >> 4;
            int cz = (Math.floorDiv(pos.method_10260(), ComputerCache.CELL) * ComputerCache.CELL + 512) >> 4;
            LongSet near = new LongOpenHashSet();
            all.forEach(chunk -> {
                if (Math.abs(class_1923.method_8325(chunk) - cx) <= reach
                        && Math.abs(class_1923.method_8332(chunk) - cz) <= reach) {
                    near.add(chunk);
                }
            });
            return near;
        }
        return all;
    }

    /** ¿Arranca la estructura en este chunk? Si la comprobación rápida no decide, carga el chunk. */
    private static boolean startsAt(class_3218 level, class_5138 structures, class_1923 chunk, class_3195 structure) {
        class_6833 check = structures.method_39783(chunk, structure, false);
        // Any answer other than field_36241 is final. Only field_36241 falls through to loading
        // the chunk at class_2806.field_16423.
        if (check != class_6833.field_36241) {
            return check == class_6833.field_36239;
        }
        class_2791 access = level.method_22342(chunk.field_9181, chunk.field_9180, class_2806.field_16423);
        class_3449 start = structures.method_26975(class_4076.method_33705(access), structure, access);
        return start != null && start.method_16657();
    }

    /** Hash estable del conjunto, independiente del orden. */
    private static String hash(LongSet set) {
        long[] chunks = set.toLongArray();
        // Sorting first makes the key independent of the set's iteration order.
        Arrays.sort(chunks);
        long h = 1125899906842597L;
        for (long c : chunks) {
            h = 31L * h + HashCommon.mix(c);
        }
        return Long.toHexString(h);
    }

    @Nullable
    private static int[] xz(@Nullable Pair<class_2338, class_6880<class_3195>> found) {
        return found == null ? null
                : new int[]{found.getFirst().method_10263(), found.getFirst().method_10260()};
    }
}
