// Stand-in for Minecraft's TextureSheetParticle (class_4003): a quad particle showing a sprite picked from its SpriteSet.
package net.minecraft;

public abstract class class_4003 extends class_3940 {
    protected class_4003(class_638 level, double x, double y, double z) { super(level, x, y, z); }
    protected class_4003(class_638 level, double x, double y, double z, double xd, double yd, double zd) { super(level, x, y, z, xd, yd, zd); }

    public void method_18140(class_4002 sprites) { }
}
