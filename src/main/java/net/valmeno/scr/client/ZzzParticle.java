/*
 * A sprite particle that rises at a steady speed, sways sideways and fades out; Provider builds
 * one per spawn with a sprite from its set and ignores the spawn velocity.
 */
package net.valmeno.scr.client;

import net.minecraft.class_2400;
import net.minecraft.class_3999;
import net.minecraft.class_4002;
import net.minecraft.class_4003;
import net.minecraft.class_638;
import net.minecraft.class_703;
import net.minecraft.class_707;

/** Las ZZZ del sueño de Requiem: suben despacio meciéndose y se desvanecen. */
public class ZzzParticle extends class_4003 {
    protected ZzzParticle(class_638 level, double x, double y, double z) {
        super(level, x, y, z);
        // No sideways drift at first, and no gravity, so it rises at a constant 0.02 per tick.
        field_3852 = field_3850 = 0;
        field_3869 = 0.02;
        field_3844 = 0;
        field_28786 = 1;
        // The random part adds 0 to 14, so it lives 30 to 44 ticks.
        field_3847 = 30 + field_3840.method_43048(15);
        field_17867 = 0.15f + field_3840.method_43057() * 0.1f;
        field_3862 = false;
    }

    @Override
    public void method_3070() {
        super.method_3070();
        // Sways sideways and fades out over its life.
        field_3852 = Math.sin(field_3866 * 0.3) * 0.01;
        // Alpha drops linearly with age: at age 15 of 30 it is 0.5.
        field_3841 = 1f - (float) field_3866 / field_3847;
    }

    @Override
    public class_3999 method_18122() {
        return class_3999.field_17829;
    }

    public record Provider(class_4002 sprites) implements class_707<class_2400> {
        @Override
        public class_703 method_3090(class_2400 type, class_638 level, double x, double y, double z, double dx, double dy, double dz) {
            ZzzParticle p = new ZzzParticle(level, x, y, z);
            p.method_18140(sprites);
            return p;
        }
    }
}
