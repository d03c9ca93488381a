// Stand-in for Minecraft's RandomState (class_7138): handed to the chunk generator's height queries; no noise is modelled.
package net.minecraft;

public final class class_7138 {
}
