package net.valmeno.scr.world;

import java.util.List;

import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3341;

public final class RomeZones {
    private RomeZones() {
    }

    public static boolean isRomePlan(class_3218 level, class_2338 pos) {
        return false;
    }

    public static boolean isUnderground(class_3218 level, class_2338 pos) {
        return false;
    }

    public static boolean inPlan(class_3341 box, double x, double z) {
        return box.method_35415() <= x && x <= box.method_35418() + 1 && box.method_35417() <= z && z <= box.method_35420() + 1;
    }

    public static List<class_3341> known(class_3218 level) {
        return List.of();
    }

    public static void clear() {
    }
}
