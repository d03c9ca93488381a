// Stand-in for Minecraft's Biome (class_1959): named by structure settings only; biomes are not modelled.
package net.minecraft;

public final class class_1959 {
    private class_1959() {}
}
