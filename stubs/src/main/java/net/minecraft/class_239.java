// Stand-in for Minecraft's HitResult (class_239): only what jcraft_scr uses.
package net.minecraft;

public abstract class class_239 {
    protected final class_243 location;

    protected class_239(class_243 location) { this.location = location; }

    public abstract class_239.class_240 method_17783();
    public class_243 method_17784() { return location; }

    public static enum class_240 { field_1333, field_1332, field_1331 }
}
