/*
 * Static particle helpers that draw shapes point by point from one world level object: a flat
 * ring, a two-strand helix around an entity, and a vertical column. Five shared dust colour
 * transitions are also kept here for callers to pass in. Each helper only loops and spawns, with
 * no state between calls.
 */
package net.valmeno.scr;

import net.minecraft.class_1309;
import net.minecraft.class_2394;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_5743;

import org.joml.Vector3f;

/**
 * Server-side particle helpers.
 */
public final class SCRFx {

    private SCRFx() {}

    /** Shared dust colour transitions (from colour, to colour, size). */
    public static final class_5743 GOLD_TO_WHITE =
            new class_5743(new Vector3f(1.0F, 0.82F, 0.30F), new Vector3f(1.0F, 1.0F, 0.92F), 1.1F);
    public static final class_5743 PURPLE_TO_BLACK =
            new class_5743(new Vector3f(0.55F, 0.12F, 0.85F), new Vector3f(0.08F, 0.02F, 0.12F), 1.4F);
    public static final class_5743 VENOM =
            new class_5743(new Vector3f(0.40F, 0.90F, 0.25F), new Vector3f(0.45F, 0.08F, 0.70F), 0.9F);
    public static final class_5743 BLOOD =
            new class_5743(new Vector3f(1.00F, 0.08F, 0.08F), new Vector3f(0.25F, 0.0F, 0.00F), 1.7F);
    public static final class_5743 GHOST =
            new class_5743(new Vector3f(0.82F, 0.62F, 1.00F), new Vector3f(0.25F, 0.08F, 0.35F), 1.1F);

    /** Particles spread along a horizontal circle around the center. */
    public static void ring(class_3218 level, class_2394 particle, class_243 center,
                            double radius, double pointsPerBlock) {
        // Spacing follows the circumference, with a floor of 8. Radius 2 at 3 points per block
        // gives (int) 37.7 = 37 points, and radius 0.1 gives 0, so 8 are used.
        int points = Math.max(8, (int) (Math.PI * 2 * radius * pointsPerBlock));
        for (int i = 0; i < points; i++) {
            // Steps of 2π/points never reach 2π, so no point lands twice at the start.
            double angle = Math.PI * 2 * i / points;
            level.method_14199(particle, center.field_1352 + Math.cos(angle) * radius, center.field_1351,
                    center.field_1350 + Math.sin(angle) * radius, 1, 0, 0.02, 0, 0);
        }
    }

    /** Two spiralling strands from the entity's feet to just above its head. */
    public static void helix(class_3218 level, class_2394 particle, class_1309 entity,
                             int turns, int pointsPerTurn) {
        // The radius is half of method_17681 plus 0.35, and the height is method_17682 plus 0.2.
        double radius = entity.method_17681() * 0.5 + 0.35;
        double height = entity.method_17682() + 0.2;
        int points = turns * pointsPerTurn;
        for (int i = 0; i < points; i++) {
            // t runs from 0 up to (points-1)/points. With 3 turns × 10 points it makes 30 steps
            // and 60 particles, the highest at 29/30 of the height. A zero count draws nothing.
            double t = i / (double) points;
            double angle = Math.PI * 2 * turns * t;
            for (int strand = 0; strand < 2; strand++) {
                // Adding π puts the second strand directly opposite the first.
                double strandAngle = angle + Math.PI * strand;
                level.method_14199(particle, entity.method_23317() + Math.cos(strandAngle) * radius,
                        entity.method_23318() + t * height, entity.method_23321() + Math.sin(strandAngle) * radius,
                        1, 0, 0, 0, 0);
            }
        }
    }

    /** A tight vertical column of particles. */
    public static void column(class_3218 level, class_2394 particle, class_243 base,
                              double height, int count) {
        // Heights go from the base up to height·(count-1)/count, so the top is never reached. With
        // count 0 nothing is spawned.
        for (int i = 0; i < count; i++) {
            level.method_14199(particle, base.field_1352, base.field_1351 + height * i / count,
                    base.field_1350, 1, 0.12, 0.05, 0.12, 0);
        }
    }
}
