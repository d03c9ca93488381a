// Stand-in for Minecraft's Team (class_270): only what jcraft_scr uses.
package net.minecraft;

public abstract class class_270 {
    public boolean method_1206(class_270 other) { return other != null && this == other; }
    public abstract String method_1197();
}
