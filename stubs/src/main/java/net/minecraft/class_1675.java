// Stand-in for Minecraft's ProjectileUtil (class_1675): only what jcraft_scr uses.
package net.minecraft;

import java.util.function.Predicate;

public class class_1675 {
    // Nearest entity in the area whose box (inflated by margin) the segment from->to crosses.
    public static class_3966 method_37226(class_1937 level, class_1297 shooter, class_243 from, class_243 to, class_238 area, Predicate<class_1297> filter, float margin) {
        double best = Double.MAX_VALUE;
        class_3966 result = null;
        for (class_1297 e : level.method_8390(class_1297.class, area, e -> e != shooter && filter.test(e))) {
            class_238 b = e.method_5829();
            double t = hit(from, to, b.field_1323 - margin, b.field_1322 - margin, b.field_1321 - margin, b.field_1320 + margin, b.field_1325 + margin, b.field_1324 + margin);
            if (t >= 0 && t < best) {
                best = t;
                result = new class_3966(e, from.method_1019(to.method_1020(from).method_1021(t)));
            }
        }
        return result;
    }
    // Slab test: fraction along from->to where the segment enters the box, or -1.
    private static double hit(class_243 a, class_243 b, double x0, double y0, double z0, double x1, double y1, double z1) {
        double[] o = {a.field_1352, a.field_1351, a.field_1350}, d = {b.field_1352 - o[0], b.field_1351 - o[1], b.field_1350 - o[2]};
        double[] lo = {x0, y0, z0}, hi = {x1, y1, z1};
        double tMin = 0, tMax = 1;
        for (int i = 0; i < 3; i++) {
            if (Math.abs(d[i]) < 1e-12) { if (o[i] < lo[i] || o[i] > hi[i]) return -1; continue; }
            double t1 = (lo[i] - o[i]) / d[i], t2 = (hi[i] - o[i]) / d[i];
            tMin = Math.max(tMin, Math.min(t1, t2));
            tMax = Math.min(tMax, Math.max(t1, t2));
            if (tMin > tMax) return -1;
        }
        return tMin;
    }
}
