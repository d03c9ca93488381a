// Stand-in for Minecraft's RandomSpreadStructurePlacement (class_6872): one candidate chunk per spacing x spacing cell, as vanilla picks it (linear spread).
package net.minecraft;

import java.util.Random;

/**
 * Unlike vanilla, there is no frequency, exclusion zone or locate offset, so only the chunk picked
 * in each cell counts.
 */
public class class_6872 extends class_6874 {
    private final int spacing, separation, salt;

    public class_6872(int spacing, int separation, int salt) { this.spacing = spacing; this.separation = separation; this.salt = salt; }

    public int method_41632() { return spacing; }

    public class_1923 method_40169(long seed, int chunkX, int chunkZ) {
        int cx = Math.floorDiv(chunkX, spacing), cz = Math.floorDiv(chunkZ, spacing);
        Random r = new Random((long) cx * 341873128712L + (long) cz * 132897987541L + seed + salt);
        int span = spacing - separation;
        return new class_1923(cx * spacing + r.nextInt(span), cz * spacing + r.nextInt(span));
    }

    protected boolean isPlacementChunk(class_7869 state, int chunkX, int chunkZ) {
        class_1923 c = method_40169(state.method_46714(), chunkX, chunkZ);
        return c.field_9181 == chunkX && c.field_9180 == chunkZ;
    }
}
