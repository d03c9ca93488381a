// Stand-in for Minecraft's BiomeManager (class_4543): holds the (obfuscated) biome zoom seed of a level.
package net.minecraft;

// Only the field the addon's BiomeManagerAccessor reads (no level makes a BiomeManager here).
public class class_4543 {
    private long field_20641;
}
