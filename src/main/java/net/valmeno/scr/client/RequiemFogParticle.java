package net.valmeno.scr.client;

import net.minecraft.class_2400;
import net.minecraft.class_3999;
import net.minecraft.class_4002;
import net.minecraft.class_4003;
import net.minecraft.class_638;
import net.minecraft.class_703;
import net.minecraft.class_707;

import org.jetbrains.annotations.Nullable;

/**
 * Soft, cool mist puff that drifts, slowly rotates, and fades in and out over its life.
 */
public class RequiemFogParticle extends class_4003 {
    private static final float MAX_ALPHA = 0.32F;

    protected RequiemFogParticle(class_638 level, double x, double y, double z,
                               double dx, double dy, double dz) {
        super(level, x, y, z, dx, dy, dz);
        // Set straight from the arguments so the puff moves with exactly the velocity its spawner
        // passed.
        field_3852 = dx;
        field_3869 = dy;
        field_3850 = dz;
        field_3847 = 90 + field_3840.method_43048(50);
        field_17867 = 1.6f + field_3840.method_43057() * 1.6f;
        float grey = 0.78f + field_3840.method_43057() * 0.12f;
        method_3084(grey, grey * 0.96f, grey * 1.06f);   // cool mist tint
        field_3841 = 0.0f;   // starts invisible, faded in by method_3070
        field_3862 = false;
        // Both start from the same random angle so the first frame has no jump.
        field_3839 = field_3857 = field_3840.method_43057() * 6.2831855f;
    }

    @Override
    public void method_3070() {
        super.method_3070();
        // Fade in over the first fifth of the life, out over the last third.
        float t = (float) field_3866 / field_3847;
        // Example: t = 0.1 gives 0.16, t from 0.2 to 2/3 gives the full 0.32, and t = 0.9 gives
        // 0.096.
        field_3841 = MAX_ALPHA * Math.min(1f, Math.min(t * 5f, (1f - t) * 3f));
        // Slow constant rotation.
        field_3857 = field_3839;
        field_3839 += 0.004f;
    }

    @Override
    public class_3999 method_18122() {
        return class_3999.field_17829;
    }

    public static class Provider implements class_707<class_2400> {
        private final class_4002 sprites;

        public Provider(class_4002 sprites) {
            this.sprites = sprites;
        }

        @Override
        @Nullable
        public class_703 method_3090(class_2400 type, class_638 level,
                                      double x, double y, double z,
                                      double dx, double dy, double dz) {
            RequiemFogParticle p = new RequiemFogParticle(level, x, y, z, dx, dy, dz);
            // Sprites are assigned before the particle is returned.
            p.method_18140(sprites);
            return p;
        }
    }
}
