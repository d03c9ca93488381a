// Stand-in for Minecraft's NarratableEntry (class_6379): a widget that narrates (no narrator runs here).
package net.minecraft;

public interface class_6379 {
}
