// Stand-in for Minecraft's BlockPos (class_2338): only what jcraft_scr uses.
package net.minecraft;

public class class_2338 extends class_2382 {
    public class_2338(int x, int y, int z) { super(x, y, z); }

    public static class_2338 method_49637(double x, double y, double z) { return new class_2338(class_3532.method_15357(x), class_3532.method_15357(y), class_3532.method_15357(z)); }
    /**
     * An offset of zero still builds a new position here, whereas vanilla returns the same
     * instance.
     */
    public class_2338 method_10069(int dx, int dy, int dz) { return new class_2338(x + dx, y + dy, z + dz); }
    public class_2338 method_10084() { return method_10069(0, 1, 0); }
    public class_2338 method_10093(class_2350 d) { return method_10069(d.method_10148(), d.method_10164(), d.method_10165()); }
    public class_243 method_46558() { return new class_243(x + 0.5, y + 0.5, z + 0.5); }

    public static class class_2339 extends class_2338 {
        public class_2339() { super(0, 0, 0); }

        public class_2338.class_2339 method_10103(int x, int y, int z) { this.x = x; this.y = y; this.z = z; return this; }
        public class_2338.class_2339 method_10102(double x, double y, double z) { return method_10103(class_3532.method_15357(x), class_3532.method_15357(y), class_3532.method_15357(z)); }
    }
}
