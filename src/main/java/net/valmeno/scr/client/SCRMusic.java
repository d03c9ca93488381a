package net.valmeno.scr.client;

import net.valmeno.scr.SCRConfig;
import net.valmeno.scr.registry.SCRSounds;
import net.minecraft.class_1109;
import net.minecraft.class_1113;
import net.minecraft.class_1144;
import net.minecraft.class_310;
import net.minecraft.class_3414;

import org.jetbrains.annotations.Nullable;

/** Música propia de SCR. */
public final class SCRMusic {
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

    /** La pista que toca ahora, o null. Van primero las de más prioridad (combate, Diavolo, tortuga). */
    private static @Nullable class_3414 track() {
        return RequiemFogClient.romeIntensity() > 0f ? SCRSounds.MUSIC_ROME.get() : null;
    }
}
