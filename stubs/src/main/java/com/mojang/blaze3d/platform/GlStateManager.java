// Stand-in for Minecraft's GlStateManager: only the blend factor enums jcraft_scr names (nothing reaches GL).
package com.mojang.blaze3d.platform;

public class GlStateManager {
    public static enum class_4534 { ZERO }

    public static enum class_4535 { DST_COLOR }
}
