// Stand-in for Minecraft's ParticleRenderType (class_3999): how a particle is drawn (nothing is drawn; the constants are named values).
package net.minecraft;

public interface class_3999 {
    class_3999 field_17829 = () -> "PARTICLE_SHEET_TRANSLUCENT";

    String name();
}
