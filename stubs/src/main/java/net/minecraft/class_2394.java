// Stand-in for Minecraft's ParticleOptions (class_2394): only what jcraft_scr uses.
package net.minecraft;

public interface class_2394 {
    class_2396<?> method_10295();
}
