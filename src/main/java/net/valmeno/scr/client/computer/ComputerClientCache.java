/*
 * Keeps the latest ComputerData received for each dimension; put replaces any earlier entry for
 * that dimension, and get gives null for a dimension with none.
 */
package net.valmeno.scr.client.computer;

import java.util.HashMap;
import java.util.Map;

import net.valmeno.scr.item.ComputerData;
import net.minecraft.class_1937;
import net.minecraft.class_5321;

import org.jetbrains.annotations.Nullable;

/** Últimos datos del ordenador recibidos, por dimensión. */
public final class ComputerClientCache {
    private static final Map<class_5321<class_1937>, ComputerData> BY_DIMENSION = new HashMap<>();

    private ComputerClientCache() {
    }

    public static @Nullable ComputerData get(class_5321<class_1937> dimension) {
        return BY_DIMENSION.get(dimension);
    }

    public static void put(class_5321<class_1937> dimension, ComputerData data) {
        BY_DIMENSION.put(dimension, data);
    }

    /**
     * Empties every dimension at once; after it, get returns null until the next put.
     */
    public static void clear() {
        BY_DIMENSION.clear();
    }
}
