package net.valmeno.scr.world;

import net.arna.jcraft.api.stand.StandEntity;
import net.valmeno.scr.SCRConfig;
import net.valmeno.scr.mixin.ExplosionAccessor;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1927;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3341;

/** Solo los jugadores y sus Stands rompen Roma: ni explosiones, ni fuego, ni Stands de mobs (rome.protection). */
public final class RomeProtection {
    private RomeProtection() {
    }

    /** Un bloque de una Roma conocida, con la protección activa. */
    public static boolean blocksBreak(class_3218 level, class_2338 pos) {
        if (!SCRConfig.get(SCRConfig.ROME_PROTECTION)) return false;
        class_3341 zone = RomeZones.zoneAt(level, pos);
        return zone != null && zone.method_14662(pos);
    }

    /**
     * Antes de que la explosión rompa: sus bloques de Roma salen de la lista (y con ellos el fuego
     * que encendería allí), salvo que la cause un jugador o su Stand.
     */
    public static void onExplosion(class_3218 level, class_1927 explosion) {
        class_1297 source = ((ExplosionAccessor) explosion).jcraft_scr$source();
        if (source instanceof class_1657 || source instanceof StandEntity<?, ?> stand && stand.getUser() instanceof class_1657) return;
        explosion.method_8346().removeIf(pos -> blocksBreak(level, pos));
    }
}
