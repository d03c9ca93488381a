// Stand-in for Minecraft's DeserializationContext (class_5257): only what jcraft_scr uses.
package net.minecraft;

public class class_5257 {
    public class_5257(class_2960 advancementId) {}
}
