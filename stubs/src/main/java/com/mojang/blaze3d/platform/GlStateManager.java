// Stand-in for Minecraft's GlStateManager: only the blend factor enums jcraft_scr names (GL values kept, nothing reaches GL).
package com.mojang.blaze3d.platform;

public class GlStateManager {
    public static enum class_4534 {
        ONE(1), ONE_MINUS_SRC_ALPHA(771), ZERO(0);
        public final int value;
        class_4534(int value) { this.value = value; }
    }

    public static enum class_4535 {
        DST_COLOR(774), ONE(1), SRC_ALPHA(770), ZERO(0);
        public final int value;
        class_4535(int value) { this.value = value; }
    }
}
