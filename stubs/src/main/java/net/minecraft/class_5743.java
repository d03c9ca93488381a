// Stand-in for Minecraft's DustColorTransitionOptions (class_5743): only what jcraft_scr uses.
package net.minecraft;

import org.joml.Vector3f;

public class class_5743 extends class_2390 {
    public class_5743(Vector3f from, Vector3f to, float scale) { super(from, scale); }
    @Override public class_2396<?> method_10295() { return class_2398.field_28079; }
}
