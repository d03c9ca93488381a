package net.valmeno.scr.world;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.valmeno.scr.item.ComputerScan;
import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2806;
import net.minecraft.class_3195;
import net.minecraft.class_3218;
import net.minecraft.class_3341;
import net.minecraft.class_3449;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_7924;

import org.jetbrains.annotations.Nullable;

/**
 * Las zonas de Roma conocidas por nivel: las cajas de los inicios de estructura de la etiqueta
 * #jcraft_scr:rome, aprendidas al cargar su chunk o al preguntar por una posición dentro, con la
 * altura de sus calles.
 */
public final class RomeZones {
    // level -> box -> floor Y (streets); insertion order = order learnt
    private static final Map<class_5321<class_1937>, Map<class_3341, Integer>> KNOWN = new HashMap<>();

    private RomeZones() {
    }

    public static boolean isRomePlan(class_3218 level, class_2338 pos) {
        return zoneAt(level, pos) != null;
    }

    /** Bajo las calles de una Roma. */
    public static boolean isUnderground(class_3218 level, class_2338 pos) {
        class_3341 zone = zoneAt(level, pos);
        return zone != null && pos.method_10264() < floorY(level, zone);
    }

    public static boolean inPlan(class_3341 box, double x, double z) {
        return box.method_35415() <= x && x <= box.method_35418() + 1 && box.method_35417() <= z && z <= box.method_35420() + 1;
    }

    /** La zona cuyo plano (x/z) contiene pos, o null; una estructura de Roma que contiene pos queda conocida. */
    public static @Nullable class_3341 zoneAt(class_3218 level, class_2338 pos) {
        for (class_3341 box : known(level)) {
            if (inPlan(box, pos.method_10263() + 0.5, pos.method_10260() + 0.5)) return box;
        }
        class_2378<class_3195> structures = level.method_30349().method_30530(class_7924.field_41246);
        var rome = structures.method_40266(ComputerScan.ROME);
        if (rome.isEmpty()) return null;
        for (class_6880<class_3195> holder : rome.get()) {
            class_3449 start = level.method_27056().method_28388(pos, holder.comp_349());
            if (start.method_16657()) return learn(level, start);
        }
        return null;
    }

    /** Los inicios de Roma de un chunk recién cargado pasan a ser conocidos. */
    public static void learn(class_3218 level, class_1923 chunk) {
        class_2378<class_3195> structures = level.method_30349().method_30530(class_7924.field_41246);
        level.method_22342(chunk.field_9181, chunk.field_9180, class_2806.field_16423).method_12016().forEach((structure, start) -> {
            if (start.method_16657() && structures.method_47983(structure).method_40220(ComputerScan.ROME)) learn(level, start);
        });
    }

    private static synchronized class_3341 learn(class_3218 level, class_3449 start) {
        class_3341 box = start.method_14969();
        int depth = start.method_16656() instanceof RomeStructure rome ? rome.depth() : 0;
        if (KNOWN.computeIfAbsent(level.method_27983(), k -> new LinkedHashMap<>())
                .putIfAbsent(box, Math.min(box.method_35416() + depth, box.method_35419())) == null) {
            // Una Roma nueva: sus chunks ya cargados, también los revisados antes, vuelven a la limpieza.
            for (int x = box.method_35415() >> 4; x <= box.method_35418() >> 4; x++) {
                for (int z = box.method_35417() >> 4; z <= box.method_35420() >> 4; z++) {
                    if (level.method_8393(x, z)) RomeCleanup.queue(level, new class_1923(x, z));
                }
            }
        }
        return box;
    }

    /** Altura de las calles de la zona (su suelo). */
    public static synchronized int floorY(class_3218 level, class_3341 zone) {
        return KNOWN.getOrDefault(level.method_27983(), Map.of()).getOrDefault(zone, zone.method_35416());
    }

    public static synchronized List<class_3341> known(class_3218 level) {
        return List.copyOf(KNOWN.getOrDefault(level.method_27983(), Map.of()).keySet());
    }

    public static synchronized void clear() {
        KNOWN.clear();
    }
}
