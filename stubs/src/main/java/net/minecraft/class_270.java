// Stand-in for Minecraft's Team (class_270): only what jcraft_scr uses.
package net.minecraft;

import java.util.Collection;

public abstract class class_270 {
    public boolean method_1206(class_270 other) { return other != null && this == other; }
    public abstract String method_1197();
    public abstract boolean method_1205();
    public abstract Collection<String> method_1204();
}
