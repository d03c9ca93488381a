// Stand-in for Minecraft's SimpleSoundInstance (class_1109): a plain sound instance (UI sounds and music tracks).
package net.minecraft;

public class class_1109 implements class_1113 {
    private final class_2960 location;
    private final class_3419 source;

    public class_1109(class_2960 location, class_3419 source) { this.location = location; this.source = source; }

    /**
     * Pitch is ignored here; vanilla's UI sound keeps it and sets a volume of 0.25.
     */
    public static class_1109 method_4758(class_3414 sound, float pitch) { return new class_1109(sound.method_14833(), class_3419.field_15250); }
    public static class_1109 method_47978(class_6880<class_3414> sound, float pitch) { return method_4758(sound.comp_349(), pitch); }
    public static class_1109 method_4759(class_3414 sound) { return new class_1109(sound.method_14833(), class_3419.field_15253); }

    @Override public class_2960 method_4775() { return location; }
    @Override public String toString() { return "Sound{" + location + ", " + source + "}"; }
}
