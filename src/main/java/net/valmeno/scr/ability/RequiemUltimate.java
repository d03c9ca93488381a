package net.valmeno.scr.ability;

import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

/** Mutaciones tras el Ultimate de Silver Chariot Requiem. */
public final class RequiemUltimate {
    private RequiemUltimate() {
    }

    public static void schedule(class_3218 level, List<class_1309> sleepers, int sleepTicks, float mutationChance, int revertTicks) {
    }

    public static boolean immune(class_1297 entity) {
        return false;
    }

    public static void tick(MinecraftServer server) {
    }

    public static void tickMutated(class_1309 entity) {
    }

    public static void forget() {
    }
}
