package net.valmeno.scr.ability;

import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_3222;
import net.minecraft.class_4048;
import net.minecraft.class_4050;

import org.jetbrains.annotations.Nullable;

/** Almas de los mobs intercambiadas por el Requiem del jefe. */
public final class RequiemSouls {
    /** Tamaño y altura de ojos del cuerpo que muestra un mob intercambiado. */
    public record Body(class_4048 size, float eyeHeight) {
    }

    private RequiemSouls() {
    }

    public static void tick(class_1309 entity) {
    }

    public static @Nullable Body resize(class_1308 mob, class_4050 pose) {
        return null;
    }

    public static void onStartTracking(class_3222 viewer, class_1297 tracked) {
    }
}
