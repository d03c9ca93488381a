package net.valmeno.scr.boss;

import net.minecraft.class_3222;

/** Frases de Polnareff. */
public final class PolnareffHints {
    private PolnareffHints() {
    }

    public static void say(class_3222 player, boolean once, String key) {
    }
}
