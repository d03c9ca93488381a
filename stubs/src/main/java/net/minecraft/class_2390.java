// Stand-in for Minecraft's DustParticleOptions (class_2390): only what jcraft_scr uses (colour and scale are not kept: nothing draws them).
package net.minecraft;

import org.joml.Vector3f;

public class class_2390 implements class_2394 {
    public class_2390(Vector3f color, float scale) { }

    public class_2396<?> method_10295() { return class_2398.field_11212; }
}
