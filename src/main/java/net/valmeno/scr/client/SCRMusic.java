package net.valmeno.scr.client;

import net.valmeno.scr.SCRConfig;
import net.valmeno.scr.boss.DiavoloEntity;
import net.valmeno.scr.client.boss.RequiemBossBar;
import net.valmeno.scr.registry.SCRSounds;
import net.valmeno.scr.shelter.TurtleShelter;
import net.minecraft.class_1109;
import net.minecraft.class_1113;
import net.minecraft.class_1144;
import net.minecraft.class_310;
import net.minecraft.class_3414;

import org.jetbrains.annotations.Nullable;

/** Música propia de SCR. */
public final class SCRMusic {
    // Diavolo's track within this many blocks of him
    private static final double DIAVOLO_NEAR = 48;
    // the addon's track that is playing, or null
    private static @Nullable class_1113 playing;

    private SCRMusic() {
    }

    /** Cierto cuando SCR controla la música en este tick. */
    public static boolean tick() {
        class_310 mc = class_310.method_1551();
        class_1144 sounds = mc.method_1483();
        class_3414 track = SCRConfig.get(SCRConfig.MUSIC) && mc.field_1687 != null ? track() : null;
        if (playing != null && (track == null || !playing.method_4775().equals(track.method_14833()))) {
            sounds.method_4870(playing);
            playing = null;
        }
        if (track == null) return false;
        // a track that ended starts again
        if (playing == null || !sounds.method_4877(playing)) {
            playing = class_1109.method_4759(track);
            sounds.method_4873(playing);
        }
        return true;
    }

    /** La pista que toca ahora, o null. Van primero las de más prioridad (Diavolo, combate, tortuga, Roma). */
    private static @Nullable class_3414 track() {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 != null && !mc.field_1687.method_8390(DiavoloEntity.class, mc.field_1724.method_5829().method_1014(DIAVOLO_NEAR), DiavoloEntity::method_5805).isEmpty()) {
            return SCRSounds.MUSIC_DIAVOLO.get();
        }
        if (RequiemBossBar.requiemBarVisible()) return SCRSounds.MUSIC_FIGHT.get();
        if (TurtleShelter.inside(mc.field_1724)) return SCRSounds.MUSIC_TURTLE.get();
        return RequiemFogClient.romeIntensity() > 0f ? SCRSounds.MUSIC_ROME.get() : null;
    }
}
