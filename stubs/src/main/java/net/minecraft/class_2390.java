// Stand-in for Minecraft's DustParticleOptions (class_2390): only what jcraft_scr uses.
package net.minecraft;

import org.joml.Vector3f;

public class class_2390 implements class_2394 {
    private final Vector3f color;
    private final float scale;

    public class_2390(Vector3f color, float scale) { this.color = new Vector3f(color); this.scale = scale; }

    public Vector3f getColor() { return color; }
    public float getScale() { return scale; }
    public class_2396<?> method_10295() { return class_2398.field_11212; }
}
