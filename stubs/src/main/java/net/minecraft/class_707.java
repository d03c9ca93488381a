// Stand-in for Minecraft's ParticleProvider (class_707): creates the particle of a particle type.
package net.minecraft;

public interface class_707<T extends class_2394> {
    class_703 method_3090(T options, class_638 level, double x, double y, double z, double xd, double yd, double zd);
}
