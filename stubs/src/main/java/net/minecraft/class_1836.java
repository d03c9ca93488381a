// Stand-in for Minecraft's TooltipFlag (class_1836): only what jcraft_scr uses.
package net.minecraft;

public interface class_1836 {
    class_1836 field_41070 = () -> false;

    boolean method_8035();
}
