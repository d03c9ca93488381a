// Stand-in for Minecraft's BufferBuilder (class_287): records the vertices (position and colour) between begin and end.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_287 implements class_4588 {
    private List<float[]> vertices;
    private class_293.class_5596 mode;
    private class_293 format;
    private final float[] current = new float[7];

    public void method_1328(class_293.class_5596 mode, class_293 format) {
        if (vertices != null) throw new IllegalStateException("Already building!");
        this.mode = mode; this.format = format; vertices = new ArrayList<>();
    }
    public boolean method_22893() { return vertices != null; }

    @Override public class_4588 method_22912(double x, double y, double z) { current[0] = (float) x; current[1] = (float) y; current[2] = (float) z; return this; }
    @Override public class_4588 method_1336(int r, int g, int b, int a) {
        current[3] = r / 255f; current[4] = g / 255f; current[5] = b / 255f; current[6] = a / 255f; return this;
    }
    @Override public void method_1344() {
        if (vertices == null) throw new IllegalStateException("Not building!");
        vertices.add(current.clone());
    }

    public class_287.class_7433 method_1326() {
        if (vertices == null) throw new IllegalStateException("Not building!");
        class_7433 out = new class_7433(mode, format, List.copyOf(vertices));
        vertices = null;
        return out;
    }

    /** The finished buffer: each vertex is {x, y, z, r, g, b, a}. */
    public static record class_7433(class_293.class_5596 mode, class_293 format, List<float[]> vertices) {}
}
