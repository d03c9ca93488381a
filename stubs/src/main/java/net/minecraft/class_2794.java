// Stand-in for Minecraft's ChunkGenerator (class_2794): locates placed structure starts and answers the flat terrain's height (no terrain is generated).
package net.minecraft;

import com.mojang.datafixers.util.Pair;

public class class_2794 {
    private final class_7869 state;

    public class_2794(class_7869 state) { this.state = state; }

    /** getFirstOccupiedHeight: the top block of the column (the flat world's terrain is its level's floor, asked of the level). */
    public int method_18028(int x, int z, class_2902.class_2903 type, class_5539 heightAccessor, class_7138 randomState) {
        return ((class_1937) heightAccessor).method_8624(type, x, z) - 1;
    }

    /** Nearest placed start of any structure of the set within radius (in spacing cells for random-spread structures, else chunks). */
    public Pair<class_2338, class_6880<class_3195>> method_12103(class_3218 level, class_6885<class_3195> set, class_2338 pos, int radius, boolean skipKnown) {
        Pair<class_2338, class_6880<class_3195>> best = null;
        double bestDist = Double.MAX_VALUE;
        int cx = pos.method_10263() >> 4, cz = pos.method_10260() >> 4;
        for (class_6880<class_3195> holder : (Iterable<class_6880<class_3195>>) set.method_40239()::iterator) {
            int reach = radius;
            for (class_6874 p : state.method_46708(holder)) if (p instanceof class_6872 spread) reach = radius * spread.method_41632();
            for (class_3449 start : level.starts()) {
                if (start.method_16656() != holder.comp_349()) continue;
                class_1923 c = start.method_34000();
                if (Math.abs(c.field_9181 - cx) > reach || Math.abs(c.field_9180 - cz) > reach) continue;
                class_2338 at = new class_2338(c.field_9181 << 4, 0, c.field_9180 << 4);
                double d = pos.method_10262(at);
                if (d < bestDist) { bestDist = d; best = Pair.of(at, holder); }
            }
        }
        return best;
    }
}
