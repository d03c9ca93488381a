package net.valmeno.scr.fx;

import net.arna.jcraft.JCraft;
import net.arna.jcraft.common.util.JParticleType;
import net.arna.jcraft.platform.JComponentPlatformUtils;
import net.valmeno.scr.SCRMod;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;

/**
 * Impact of a limb poking its tip into something: the hit spark (block sparks
 * instead when the foe guarded), the shockwave ring, and a small particle
 * burst.
 */
public final class SCRImpact {

    private SCRImpact() {
    }

    /** @param blocked whether the struck entity guarded */
    public static void limb(class_3218 level, class_243 tip, class_243 away, boolean blocked) {
        SCRMod.ability("Limb impact: blocked={}", blocked);
        // A guarded hit shows only block sparks. The hit spark and pixel burst are for hits that
        // landed. The shockwave and particle burst below play in both cases.
        if (blocked) {
            JCraft.createHitsparks(level, tip.field_1352, tip.field_1351, tip.field_1350, JParticleType.BLOCK_SPARK, 3,
                    0.4);
        } else {
            JCraft.createParticle(level, tip.field_1352, tip.field_1351, tip.field_1350, JParticleType.HIT_SPARK_1);
            JCraft.createHitsparks(level, tip.field_1352, tip.field_1351, tip.field_1350, JParticleType.PIXEL, 6, 0.5);
        }

        // Centred on the tip, with the away vector and strength 1.0, whether or not the hit was
        // guarded.
        JComponentPlatformUtils.getShockwaveHandler(level).addShockwave(tip, away, 1.0F);
        level.method_14199(class_2398.field_11249,
                tip.field_1352, tip.field_1351, tip.field_1350, 8, 0.15, 0.15, 0.15, 0.02);
    }
}
