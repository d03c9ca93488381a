// Stand-in for Minecraft's TraceableEntity (class_8046): only what jcraft_scr uses.
package net.minecraft;

public interface class_8046 {
    class_1297 method_24921();
}
