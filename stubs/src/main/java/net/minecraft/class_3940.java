// Stand-in for Minecraft's SingleQuadParticle (class_3940): a particle drawn as one quad of quadSize.
package net.minecraft;

public abstract class class_3940 extends class_703 {
    public float field_17867 = 0.1F * (field_3840.method_43057() * 0.5F + 0.5F) * 2.0F;

    protected class_3940(class_638 level, double x, double y, double z) { super(level, x, y, z); }
    protected class_3940(class_638 level, double x, double y, double z, double xd, double yd, double zd) { super(level, x, y, z, xd, yd, zd); }
}
