// Stand-in for Minecraft's BaseSpawner (class_1917): only the type (Architectury's spawn check names it; the host spawns without one).
package net.minecraft;

public abstract class class_1917 {
}
