package net.valmeno.scr.item;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

import net.minecraft.class_18;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2520;
import net.minecraft.class_3218;

import org.jetbrains.annotations.Nullable;

/**
 * Memoria persistente de las búsquedas: celda de mundo + id → resultado,
 * guardada con el mundo entre reinicios.
 *
 * <p>La clave no es la coordenada exacta: las búsquedas se guardan por región
 * (CELL bloques de lado). Misma región + mismo id → mismo resultado.
 */
public final class ComputerCache extends class_18 {

    private static final String NAME = "jcraft_scr_computer_cache";
    /** Tamaño de celda de clave, en bloques. */
    public static final int CELL = 1024;

    private final Map<String, int[]> results = new ConcurrentHashMap<>();
    /** Tope de claves visitadas en memoria (no van al disco); al pasarlo se purgan de golpe. */
    private static final int MAX_VISITED_KEYS = 4096;
    /**
     * Counts only visited keys added since the last purge; the counter goes down only when a purge
     * resets it.
     */
    private final AtomicInteger visitedKeys = new AtomicInteger();

    /** Aciertos/fallos desde la última llamada a stats(). */
    private int hits;
    private int misses;

    public static ComputerCache get(class_3218 level) {
        // Loads the saved cache if there is one, otherwise creates an empty one.
        return level.method_17983().method_17924(ComputerCache::load, ComputerCache::new, NAME);
    }

    private static String key(class_2338 pos, String id) {
        return Math.floorDiv(pos.method_10263(), CELL) + "," + Math.floorDiv(pos.method_10260(), CELL) + "|" + id;
    }

    /** Sin side effects: el resultado guardado ahí, si ya lo hay. */
    @Nullable
    public int[] peek(class_2338 pos, String id) {
        return results.get(key(pos, id));
    }

    /** El resultado crudo para una coordenada/algoritmo, corriendo el algoritmo si hace falta. */
    @Nullable
    public int[] find(class_2338 pos, String id, Supplier<int[]> search) {
        String key = key(pos, id);
        int[] found = results.get(key);
        if (found == null) {
            misses++;
            int[] result = search.get();
            // A failed search is stored as an empty array, so it is not run again for this cell
            // and id.
            found = result != null ? result : new int[0]; // vacío = "ya lo pensé: nada"
            // Las claves visitadas no van al disco: no ensucian, y al pasar
            // el tope se purgan todas de golpe.
            if (!isVisited(key)) {
                method_80(); // solo las entradas que de verdad van al disco lo ensucian
            } else if (visitedKeys.incrementAndGet() > MAX_VISITED_KEYS) {
                results.keySet().removeIf(ComputerCache::isVisited);
                // The counter is reset to 1 because the key that caused the purge is put right
                // after.
                visitedKeys.set(1);
            }
            results.put(key, found);
        } else {
            hits++;
        }
        // Only a stored [x, z] pair counts as a result. Empty arrays and any other length return
        // null.
        return found.length == 2 ? found : null;
    }

    /** Las claves visitadas llevan "|x". */
    private static boolean isVisited(String key) {
        // Keys are "cx,cz|id", so any id beginning with x counts as visited.
        return key.contains("|x");
    }

    /**
     * Resumen para el reporte: búsquedas nuevas contra respuestas servidas de
     * la memoria desde la última llamada; reinicia los contadores.
     */
    public String stats() {
        String s = misses + " nuevas, " + hits + " de memoria";
        misses = 0;
        // Both counters restart, so each report covers only the time since the previous call.
        hits = 0;
        return s;
    }

    private static ComputerCache load(class_2487 tag) {
        ComputerCache cache = new ComputerCache();
        // 10 is the compound tag type. Entries of any other type are not returned.
        for (class_2520 element : tag.method_10554("Results", 10)) {
            class_2487 entry = (class_2487) element;
            // A "None" entry comes back as the empty array, so a remembered failure stays
            // remembered across restarts.
            cache.results.put(entry.method_10558("K"),
                    entry.method_10577("None") ? new int[0]
                            : new int[]{entry.method_10550("X"), entry.method_10550("Z")});
        }
        return cache;
    }

    @Override
    public class_2487 method_75(class_2487 tag) {
        class_2499 list = new class_2499();
        results.forEach((entryKey, entryValue) -> {
            // Las claves visitadas no se guardan.
            if (isVisited(entryKey)) {
                return;
            }
            class_2487 entry = new class_2487();
            entry.method_10582("K", entryKey);
            // Any length other than 2 is saved as "None" and reloads as the empty array.
            if (entryValue.length == 2) {
                entry.method_10569("X", entryValue[0]);
                entry.method_10569("Z", entryValue[1]);
            } else {
                entry.method_10556("None", true);
            }
            list.add(entry);
        });
        tag.method_10566("Results", list);
        return tag;
    }
}
