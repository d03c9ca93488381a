// Stand-in for Minecraft's Particle (class_703): position, velocity, colour and age; tick() moves by velocity (no block collision) until its lifetime.
package net.minecraft;

public abstract class class_703 {
    public final class_5819 field_3840 = class_5819.method_43047();
    public double field_3858, field_3838;
    public double field_3874, field_3854, field_3871;
    public double field_3852, field_3869, field_3850;
    public int field_3866, field_3847;
    public float field_3844, field_28786 = 0.98F;
    public float field_3841 = 1;
    public float field_3839, field_3857;
    public boolean field_3862 = true, field_3843;

    protected class_703(class_638 level, double x, double y, double z) {
        field_3858 = field_3874 = x; field_3838 = field_3854 = y; field_3871 = z;
        field_3847 = (int) (4.0F / (field_3840.method_43057() * 0.9F + 0.1F));
    }

    /** As vanilla: the given velocity, jittered and rescaled to a small random speed. */
    protected class_703(class_638 level, double x, double y, double z, double xd, double yd, double zd) {
        this(level, x, y, z);
        field_3852 = xd + (Math.random() * 2 - 1) * 0.4; field_3869 = yd + (Math.random() * 2 - 1) * 0.4; field_3850 = zd + (Math.random() * 2 - 1) * 0.4;
        double speed = (Math.random() + Math.random() + 1) * 0.15, len = Math.sqrt(field_3852 * field_3852 + field_3869 * field_3869 + field_3850 * field_3850);
        field_3852 = field_3852 / len * speed * 0.4; field_3869 = field_3869 / len * speed * 0.4 + 0.1; field_3850 = field_3850 / len * speed * 0.4;
    }

    public void method_3070() {
        // Only the old x and y are saved here, while vanilla's tick also saves the old z.
        field_3858 = field_3874; field_3838 = field_3854;
        if (field_3866++ >= field_3847) {
            method_3085();
            return;
        }
        field_3869 -= 0.04 * field_3844;
        method_3069(field_3852, field_3869, field_3850);
        // No on-ground slowing of horizontal speed follows, unlike vanilla's tick, since no
        // collision is modelled.
        field_3852 *= field_28786; field_3869 *= field_28786; field_3850 *= field_28786;
    }

    public void method_3069(double dx, double dy, double dz) { field_3874 += dx; field_3854 += dy; field_3871 += dz; }
    public void method_3085() { field_3843 = true; }
    public boolean method_3086() { return !field_3843; }
    /**
     * Ignores the colour, unlike vanilla's setColor, which stores it on the particle.
     */
    public void method_3084(float r, float g, float b) { }
    public abstract class_3999 method_18122();
}
