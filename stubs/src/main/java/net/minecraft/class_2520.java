// Stand-in for Minecraft's Tag (class_2520): only what jcraft_scr uses.
package net.minecraft;

public interface class_2520 {
    // Type id as vanilla: 1 byte, 2 short, 3 int, 4 long, 5 float, 6 double, 8 string, 9 list, 10 compound, 11 int[], 12 long[].
    byte method_10711();
    class_2520 method_10707();
    default String method_10714() { return toString(); }
}
