// Stand-in for Minecraft's ItemLike (class_1935): only what jcraft_scr uses.
package net.minecraft;

public interface class_1935 {
    default class_1792 method_8389() { return this instanceof class_2248 b ? class_1792.method_7867(b) : class_1802.field_8162; }
}
