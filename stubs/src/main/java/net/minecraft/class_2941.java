// Stand-in for Minecraft's EntityDataSerializer (class_2941): only what jcraft_scr uses.
package net.minecraft;

public interface class_2941<T> {
    default T method_12714(T value) { return value; }
}
