// Stand-in for Minecraft's PathNavigation (class_1408): only what jcraft_scr uses.
package net.minecraft;

// Pathfinding is not rebuilt: the "path" is only the requested destination; stop() clears it.
public abstract class class_1408 {
    private class_243 path;
    public boolean method_6337(double x, double y, double z, double speed) { path = new class_243(x, y, z); return true; }
    public boolean method_6335(class_1297 e, double speed) { return method_6337(e.method_23317(), e.method_23318(), e.method_23321(), speed); }
    public boolean method_6357() { return path == null; }
    public void method_6340() { path = null; }
}
