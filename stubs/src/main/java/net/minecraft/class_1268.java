// Stand-in for Minecraft's InteractionHand (class_1268): only what jcraft_scr uses.
package net.minecraft;

public enum class_1268 {
    field_5808, field_5810;
}
