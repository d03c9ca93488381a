// Stand-in for Minecraft's SoundType (class_2498): only what jcraft_scr uses (volume and pitch; no block sounds are played).
package net.minecraft;

public class class_2498 {
    public static final class_2498 field_11544 = new class_2498(1.0F, 1.0F);
    public static final class_2498 field_11533 = new class_2498(1.0F, 1.5F);
    public final float field_11540, field_11539;

    public class_2498(float volume, float pitch) { field_11540 = volume; field_11539 = pitch; }
}
