// Stand-in for Mojang DataFixerUpper's Lifecycle: the stability tag given to registries and their entries.
package com.mojang.serialization;

public final class Lifecycle {
    private static final Lifecycle STABLE = new Lifecycle("Stable");
    private final String name;

    private Lifecycle(String name) { this.name = name; }

    public static Lifecycle stable() { return STABLE; }
    @Override public String toString() { return name; }
}
