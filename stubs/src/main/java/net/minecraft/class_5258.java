// Stand-in for Minecraft's ContextAwarePredicate (class_5258): only what jcraft_scr uses (the empty one, matching anyone).
package net.minecraft;

public class class_5258 {
    public static final class_5258 field_24388 = new class_5258();
}
