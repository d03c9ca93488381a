package net.valmeno.scr.boss;

import net.valmeno.scr.platform.SCRPlatform;
import net.minecraft.class_124;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/** Frases de Polnareff. */
public final class PolnareffHints {
    private PolnareffHints() {
    }

    /** Polnareff le dice al jugador la frase {@code key}; con {@code once}, solo la primera vez (queda en sus datos). */
    public static void say(class_3222 player, boolean once, String key) {
        class_2487 data = SCRPlatform.data(player);
        if (once && data.method_10577("jcraft_scr_said." + key)) return;
        if (once) data.method_10556("jcraft_scr_said." + key, true);
        player.method_43496(class_2561.method_43469("message.jcraft_scr.polnareff", class_2561.method_43471(key)).method_27692(class_124.field_1075));
    }
}
