// Stand-in for Minecraft's ChunkGeneratorStructureState (class_7869): the level seed and the placements of each structure.
package net.minecraft;

import java.util.*;

public class class_7869 {
    private final long seed;
    private final Map<class_3195, List<class_6874>> placements;

    public class_7869(long seed, Map<class_3195, List<class_6874>> placements) { this.seed = seed; this.placements = placements; }

    public List<class_6874> method_46708(class_6880<class_3195> structure) { return placements.getOrDefault(structure.comp_349(), List.of()); }
    public long method_46714() { return seed; }
}
