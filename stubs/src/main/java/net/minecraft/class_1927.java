// Stand-in for Minecraft's Explosion (class_1927): breaks the blocks it can reach (unless removed from method_8346 first), hurts and pushes entities, may light fires.
package net.minecraft;

import java.util.*;

public class class_1927 {
    private final class_1937 field_9187;
    private final class_1297 field_9185;
    private final double x, y, z;
    private final float radius;
    private final boolean fire;
    private final class_1937.class_7867 interaction;
    private final List<class_2338> toBlow = new ArrayList<>();

    public class_1927(class_1937 level, class_1297 source, double x, double y, double z, float radius, boolean fire, class_1937.class_7867 interaction) {
        this.field_9187 = level; this.field_9185 = source; this.x = x; this.y = y; this.z = z; this.radius = radius; this.fire = fire; this.interaction = interaction;
    }

    public class_243 center() { return new class_243(x, y, z); }
    public class_1297 method_8347() { return field_9185; }
    public List<class_2338> method_8346() { return toBlow; }

    private boolean breaksBlocks() {
        return switch (interaction) {
            case NONE -> false;
            case MOB -> field_9187.method_8450().method_8355(class_1928.field_19388);
            default -> true;
        };
    }

    /** Collects the blocks to break (power fades with distance and each block's resistance) and hurts the entities nearby. */
    public void method_8348() {
        if (breaksBlocks()) {
            int r = (int) Math.ceil(radius);
            for (int dx = -r; dx <= r; dx++) for (int dy = -r; dy <= r; dy++) for (int dz = -r; dz <= r; dz++) {
                class_2338 p = new class_2338((int) Math.floor(x) + dx, (int) Math.floor(y) + dy, (int) Math.floor(z) + dz);
                double d = Math.sqrt(Math.pow(p.method_10263() + 0.5 - x, 2) + Math.pow(p.method_10264() + 0.5 - y, 2) + Math.pow(p.method_10260() + 0.5 - z, 2));
                class_2680 s = field_9187.method_8320(p);
                if (d > radius || s.method_26215()) continue;
                // Unlike vanilla's randomised rays, each block is judged alone and without chance:
                // it breaks when radius × 1.3 − distance × 0.75 − (resistance + 0.3) × 0.3 is
                // above 0, and blocks in front never shield it. For example, radius 4, distance 3
                // and resistance 0 give 5.2 − 2.25 − 0.09 = 2.86, so the block breaks.
                if (radius * 1.3 - d * 0.75 - (s.method_26204().method_9520() + 0.3) * 0.3 > 0) toBlow.add(p);
            }
        }
        double reach = radius * 2.0;
        class_238 area = new class_238(x - reach - 1, y - reach - 1, z - reach - 1, x + reach + 1, y + reach + 1, z + reach + 1);
        for (class_1297 e : field_9187.method_8333(field_9185, area, e -> true)) {
            double d = Math.sqrt(e.method_5707(center())) / reach;
            if (d > 1.0) continue;
            class_243 push = e.method_19538().method_1020(center());
            double len = push.method_1033();
            double impact = 1.0 - d;
            // Unlike vanilla, damage ignores how much of the entity is exposed to the blast and is
            // not rounded down to a whole number.
            e.method_5643(field_9187.method_48963().method_48807(this), (float) ((impact * impact + impact) / 2.0 * 7.0 * reach + 1.0));
            if (len > 0) e.method_18799(e.method_18798().method_1019(push.method_1021(impact / len)));
        }
    }

    /** Breaks the collected blocks (dropping them) and lights fires on some of them when this explosion makes fire. */
    public void method_8350(boolean particles) {
        if (particles && field_9187 instanceof class_3218 server) server.method_14199(class_2398.field_11251, x, y, z, 1, 0, 0, 0, 0);
        field_9187.method_43128(null, x, y, z, class_3417.register("entity.generic.explode"), class_3419.field_15245, 4.0F, 0.7F);
        for (class_2338 p : toBlow) field_9187.method_22352(p, true);
        if (!fire) return;
        for (class_2338 p : toBlow) {
            if (field_9187.field_9229.method_43048(3) != 0) continue;
            class_2338 below = new class_2338(p.method_10263(), p.method_10264() - 1, p.method_10260());
            if (field_9187.method_8320(p).method_26215() && !field_9187.method_8320(below).method_26215()) field_9187.method_8501(p, class_2246.field_10036.method_9564());
        }
    }
}
