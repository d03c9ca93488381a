// Stand-in for Minecraft's Shapes (class_259): the full-cube and empty shapes, plus the box tests the stand-in level uses.
package net.minecraft;

import java.util.List;

public final class class_259 {
    private static final class_265 BLOCK = new class_265(List.of(new class_238(0, 0, 0, 1, 1, 1)));
    private static final class_265 EMPTY = new class_265(List.of());

    public static class_265 method_1077() { return BLOCK; }
    public static class_265 method_1073() { return EMPTY; }

    static boolean overlaps(class_238 a, class_238 b) {
        return a.field_1323 < b.field_1320 && a.field_1320 > b.field_1323 && a.field_1322 < b.field_1325 && a.field_1325 > b.field_1322
            && a.field_1321 < b.field_1324 && a.field_1324 > b.field_1321;
    }

    static class_2350 face(double x, double y, double z) {
        double ax = Math.abs(x), ay = Math.abs(y), az = Math.abs(z);
        if (ax >= ay && ax >= az) return x > 0 ? class_2350.field_11034 : class_2350.field_11039;
        if (ay >= az) return y > 0 ? class_2350.field_11036 : class_2350.field_11033;
        return z > 0 ? class_2350.field_11035 : class_2350.field_11043;
    }

    /** Nearest entry of the segment a + t*d (0 <= t <= 1) into the world-space shape, as a block hit at pos. */
    static class_3965 clip(class_265 shape, class_243 a, double dx, double dy, double dz, class_2338 pos) {
        double best = Double.MAX_VALUE;
        class_2350 face = null;
        double[] o = {a.field_1352, a.field_1351, a.field_1350}, d = {dx, dy, dz};
        for (class_238 b : shape.method_1090()) {
            double[] lo = {b.field_1323, b.field_1322, b.field_1321}, hi = {b.field_1320, b.field_1325, b.field_1324};
            double tin = Double.NEGATIVE_INFINITY, tout = Double.POSITIVE_INFINITY;
            int axis = -1;
            boolean ok = true;
            for (int i = 0; i < 3 && ok; i++) {
                if (d[i] == 0) { ok = o[i] >= lo[i] && o[i] <= hi[i]; continue; }
                double t1 = (lo[i] - o[i]) / d[i], t2 = (hi[i] - o[i]) / d[i];
                if (t1 > t2) { double t = t1; t1 = t2; t2 = t; }
                if (t1 > tin) { tin = t1; axis = i; }
                tout = Math.min(tout, t2);
            }
            if (!ok || tin > tout || tout < 0 || tin > 1) continue;
            // An inside start is tested and reported at the start itself; vanilla tests and
            // reports the point 0.001 of the way along, and returns null outright for a segment
            // whose squared length is below 1.0E-7.
            if (tin < 0) return new class_3965(a, face(-dx, -dy, -dz), pos);
            if (tin < best) {
                best = tin;
                face = axis == 0 ? (dx > 0 ? class_2350.field_11039 : class_2350.field_11034)
                     : axis == 1 ? (dy > 0 ? class_2350.field_11033 : class_2350.field_11036)
                     : (dz > 0 ? class_2350.field_11043 : class_2350.field_11035);
            }
        }
        return face == null ? null : new class_3965(new class_243(a.field_1352 + dx * best, a.field_1351 + dy * best, a.field_1350 + dz * best), face, pos);
    }
}
