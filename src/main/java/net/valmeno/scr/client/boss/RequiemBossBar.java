package net.valmeno.scr.client.boss;

import net.valmeno.scr.mixin.client.BossHealthOverlayAccessor;
import net.valmeno.scr.registry.SCREntityTypes;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_345;

/** Barra del jefe Requiem: la reconoce por su nombre (el del tipo de entidad). */
public final class RequiemBossBar {
    private RequiemBossBar() {
    }

    public static boolean requiemBarVisible() {
        String key = SCREntityTypes.REQUIEM_BOSS.get().method_5882();
        return ((BossHealthOverlayAccessor) class_310.method_1551().field_1705.method_1740()).jcraft_scr$events().values().stream()
                .anyMatch(bar -> bar.method_5414().method_10851() instanceof class_2588 t && key.equals(t.method_11022()));
    }

    /** El borde inferior de una barra dibujada en y (la barra mide 5 píxeles). */
    public static int visibleBottom(class_345 bar, int y) {
        return y + 5;
    }
}
