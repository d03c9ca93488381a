// Stand-in for Minecraft's RecordItem (class_1813): only what jcraft_scr uses.
package net.minecraft;

public class class_1813 extends class_1792 {
    private final int analogOutput, lengthInTicks;
    private final class_3414 sound;

    public class_1813(int analogOutput, class_3414 sound, class_1792.class_1793 p, int lengthInSeconds) {
        super(p);
        this.analogOutput = analogOutput;
        this.sound = sound;
        this.lengthInTicks = lengthInSeconds * 20;
    }
    public int method_8010() { return analogOutput; }
    public class_3414 method_8009() { return sound; }
    public int method_44369() { return lengthInTicks; }
}
