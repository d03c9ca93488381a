// Stand-in for Minecraft's SoundType (class_2498): only what jcraft_scr uses (no block sounds are played).
package net.minecraft;

public class class_2498 {
    public static final class_2498 field_11544 = new class_2498();
    public static final class_2498 field_11533 = new class_2498();
}
