package net.valmeno.scr.client.boss;

import net.minecraft.class_345;

/** Barra del jefe Requiem. */
public final class RequiemBossBar {
    private RequiemBossBar() {
    }

    public static boolean requiemBarVisible() {
        return false;
    }

    public static int visibleBottom(class_345 bar, int y) {
        return y;
    }
}
