// Stand-in for JCraft's JCraftAbilityHud: where JCraft's ability HUD sits and its slot frame.
package net.arna.jcraft.client.gui.hud;

import net.arna.jcraft.client.JClientConfig;
import net.minecraft.class_332;

public final class JCraftAbilityHud {
    public static final int SLOT = 24;
    private static final int FRAME = 0xFF3A2F4F, INNER = 0x80000000;

    // Left edge of a HUD element of this width for the configured position.
    public static int getHudX(int screenWidth, int width) {
        return switch (JClientConfig.getInstance().getUiPosition()) {
            case LEFT -> 2;
            case RIGHT -> screenWidth - width - 2;
            case MIDDLE -> (screenWidth - width) / 2;
        };
    }

    // A one-pixel frame around a SLOT x SLOT slot with a dark inside.
    public static void renderBorder(class_332 graphics, int x, int y) {
        graphics.method_25294(x, y, x + SLOT, y + SLOT, INNER);
        graphics.method_25294(x, y, x + SLOT, y + 1, FRAME);
        graphics.method_25294(x, y + SLOT - 1, x + SLOT, y + SLOT, FRAME);
        graphics.method_25294(x, y, x + 1, y + SLOT, FRAME);
        graphics.method_25294(x + SLOT - 1, y, x + SLOT, y + SLOT, FRAME);
    }
}
