package net.valmeno.scr.world;

import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_3341;

/**
 * Estado del jefe por zona de Roma (SavedData del nivel): generación de la Flecha y muerte.
 * La clave son las coordenadas de la caja, no el objeto (los llamantes la rehacen desde NBT).
 */
public final class RomeBossState extends class_18 {
    private static final String NAME = "jcraft_scr_rome_boss";
    private final class_2487 zones;

    private RomeBossState(class_2487 zones) {
        this.zones = zones;
    }

    public static RomeBossState get(class_3218 level) {
        return level.method_17983().method_17924(tag -> new RomeBossState(tag.method_10562("Zones")),
                () -> new RomeBossState(new class_2487()), NAME);
    }

    private static String key(class_3341 zone) {
        return zone.method_35415() + "," + zone.method_35416() + "," + zone.method_35417() + ","
                + zone.method_35418() + "," + zone.method_35419() + "," + zone.method_35420();
    }

    public int arrowGen(class_3341 zone) {
        return zones.method_10562(key(zone)).method_10550("Gen");
    }

    public boolean isDead(class_3341 zone) {
        return zones.method_10562(key(zone)).method_10577("Dead");
    }

    /** El jefe de la zona ha muerto: toda Flecha de la zona queda vieja. */
    public void markDead(class_3341 zone) {
        entry(zone).method_10556("Dead", true);
        method_80();
    }

    /** Nueva generación de la Flecha de la zona; devuelve la nueva. */
    public int nextArrowGen(class_3341 zone) {
        class_2487 zoneTag = entry(zone);
        zoneTag.method_10569("Gen", zoneTag.method_10550("Gen") + 1);
        method_80();
        return zoneTag.method_10550("Gen");
    }

    private class_2487 entry(class_3341 zone) {
        String key = key(zone);
        if (!zones.method_10545(key)) zones.method_10566(key, new class_2487());
        return zones.method_10562(key);
    }

    @Override
    public class_2487 method_75(class_2487 tag) {
        tag.method_10566("Zones", zones.method_10553());
        return tag;
    }
}
