package net.valmeno.scr.world;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_1308;
import net.minecraft.class_1311;
import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_3218;
import net.minecraft.class_3341;
import net.minecraft.class_5321;

/**
 * Chunks cargados, revisados unos pocos por tick: sus inicios de Roma pasan a ser conocidos y
 * salen de Roma los mobs hostiles que sus reglas no dejan entrar (solo los del spawner de las
 * calles viven allí; los que tienen nombre y las figuras de SCR se quedan).
 */
public final class RomeCleanup {
    private static final int PER_TICK = 4;
    private static final Map<class_5321<class_1937>, Set<class_1923>> QUEUE = new HashMap<>();

    private RomeCleanup() {
    }

    public static synchronized void queue(class_3218 level, class_1923 chunk) {
        QUEUE.computeIfAbsent(level.method_27983(), k -> new LinkedHashSet<>()).add(chunk);
    }

    public static void tick(class_3218 level) {
        for (int i = 0; i < PER_TICK; i++) {
            class_1923 chunk = next(level);
            if (chunk == null) return;
            RomeZones.learn(level, chunk);
            int x = chunk.field_9181 << 4, z = chunk.field_9180 << 4;
            class_238 column = new class_238(x, level.method_31607(), z, x + 16, level.method_31600(), z + 16);
            for (class_3341 zone : RomeZones.known(level)) {
                class_238 box = RomeLife.box(zone);
                if (!box.method_994(column)) continue;
                level.method_8390(class_1308.class, column, m -> stray(m) && box.method_1008(m.method_23317(), m.method_23318(), m.method_23321()))
                        .forEach(class_1308::method_31472);
            }
        }
    }

    private static synchronized class_1923 next(class_3218 level) {
        Set<class_1923> queued = QUEUE.get(level.method_27983());
        if (queued == null || queued.isEmpty()) return null;
        Iterator<class_1923> it = queued.iterator();
        class_1923 chunk = it.next();
        it.remove();
        return chunk;
    }

    private static boolean stray(class_1308 mob) {
        return mob.method_5864().method_5891() == class_1311.field_6302 && !mob.method_5752().contains(RomeLife.ROME_MOB)
                && mob.method_5797() == null && !RomeLife.scrMob(mob);
    }

    public static synchronized void forget() {
        QUEUE.clear();
    }
}
