// Stand-in for Minecraft's FormattedText (class_5348): only what jcraft_scr uses.
package net.minecraft;

public interface class_5348 {
    String getString();
}
