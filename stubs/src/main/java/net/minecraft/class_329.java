// Stand-in for Minecraft's Gui (class_329): only its boss overlay.
package net.minecraft;

public class class_329 {
    private final class_337 bossOverlay;

    public class_329(class_337 bossOverlay) { this.bossOverlay = bossOverlay; }

    public class_337 method_1740() { return bossOverlay; }
}
