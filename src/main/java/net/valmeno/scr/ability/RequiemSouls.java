package net.valmeno.scr.ability;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import net.valmeno.scr.net.SCRNet;
import net.valmeno.scr.platform.SCRPlatform;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_4048;
import net.minecraft.class_4050;
import net.minecraft.class_7923;

import org.jetbrains.annotations.Nullable;

/**
 * Almas de los mobs intercambiadas por el Requiem del jefe: por parejas, cada mob toma el aspecto (y el tamaño)
 * del otro hasta que pasa el tiempo. Se guarda en los datos del mob, así que sobrevive a una recarga.
 */
public final class RequiemSouls {
    private static final String LOOK = "jcraft_scr_soul", UNTIL = "jcraft_scr_soul_until";

    /** Tamaño y altura de ojos del cuerpo que muestra un mob intercambiado. */
    public record Body(class_4048 size, float eyeHeight) {
        static Body of(class_1299<?> type) {
            return new Body(type.method_18386(), type.method_18386().field_18068 * 0.85F);
        }
    }

    private RequiemSouls() {
    }

    /** Empareja al azar a los mobs libres; cada uno se queda con el aspecto del otro durante ticks. */
    public static void swap(class_3218 level, List<? extends class_1308> mobs, int ticks) {
        List<class_1308> free = new ArrayList<>(mobs.stream().filter(m -> look(m) == null).toList());
        Collections.shuffle(free, new Random(level.field_9229.method_43055()));
        long until = level.method_8510() + ticks;
        for (int i = 0; i + 1 < free.size(); i += 2) {
            class_1308 a = free.get(i), b = free.get(i + 1);
            take(level, a, b.method_5864(), until);
            take(level, b, a.method_5864(), until);
        }
    }

    private static void take(class_3218 level, class_1308 mob, @Nullable class_1299<?> look, long until) {
        class_2487 data = SCRPlatform.data(mob);
        if (look == null) {
            data.method_10551(LOOK);
            data.method_10551(UNTIL);
        } else {
            data.method_10582(LOOK, class_7923.field_41177.method_10221(look).toString());
            data.method_10544(UNTIL, until);
        }
        mob.method_18382();
        SCRNet.sendDisguise(level, mob, look);
    }

    /** Se acaba el tiempo: vuelve a su aspecto. */
    public static void tick(class_1309 entity) {
        if (entity instanceof class_1308 mob && mob.method_37908() instanceof class_3218 level
                && SCRPlatform.data(mob).method_10545(UNTIL) && level.method_8510() >= SCRPlatform.data(mob).method_10537(UNTIL)) {
            take(level, mob, null, 0);
        }
    }

    public static @Nullable Body resize(class_1308 mob, class_4050 pose) {
        class_1299<?> look = look(mob);
        return look == null ? null : Body.of(look);
    }

    public static void onStartTracking(class_3222 viewer, class_1297 tracked) {
        class_1299<?> look = tracked instanceof class_1308 mob ? look(mob) : null;
        if (look != null) SCRNet.sendDisguiseTo(viewer, tracked, look);
    }

    private static @Nullable class_1299<?> look(class_1308 mob) {
        class_2487 data = SCRPlatform.data(mob);
        return data.method_10545(LOOK) ? class_7923.field_41177.method_17966(new class_2960(data.method_10558(LOOK))).orElse(null) : null;
    }
}
