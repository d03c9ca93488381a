// Stand-in for Minecraft's Options (class_315): the client options jcraft_scr reads, with vanilla defaults.
package net.minecraft;

public class class_315 {
    public boolean field_1842;
    public boolean field_1866;
    private final class_7172<Integer> fov = new class_7172<>(70);
    private final class_7172<Double> fovEffectScale = new class_7172<>(1.0);
    private final class_7172<Integer> renderDistance = new class_7172<>(12);

    public class_7172<Integer> method_41808() { return fov; }
    public class_7172<Double> method_42454() { return fovEffectScale; }
    public class_7172<Integer> method_42503() { return renderDistance; }
}
