package net.valmeno.scr.ability;

import net.minecraft.class_1282;
import net.minecraft.class_1291;
import net.minecraft.class_1309;
import net.minecraft.class_4081;
import net.minecraft.server.MinecraftServer;

/** Stand Rebellion: el Stand se vuelve contra su usuario. */
public final class StandRebellionEffect extends class_1291 {
    public StandRebellionEffect() {
        super(class_4081.field_18272, 0x8B1E3F);
    }

    public static void reflect(class_1309 victim, class_1282 source, float damage, class_1291 effect) {
    }

    public static void clearTeam(MinecraftServer server) {
    }
}
