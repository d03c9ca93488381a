// Stand-in for Minecraft's StructureStart (class_3449): a placed structure, its start chunk, its pieces and the box that holds them.
package net.minecraft;

import java.util.List;

public class class_3449 {
    public static final class_3449 field_16713 = new class_3449(null, new class_1923(0, 0), null);
    private final class_3195 structure;
    private final class_1923 chunkPos;
    private final class_3341 box;
    private final List<class_3443> pieces;

    /** A start whose box the host gives (a structure type the stand-in does not generate): it has no pieces. */
    public class_3449(class_3195 structure, class_1923 chunkPos, class_3341 box) { this.structure = structure; this.chunkPos = chunkPos; this.box = box; this.pieces = List.of(); }

    public class_3449(class_3195 structure, class_1923 chunkPos, int references, class_6624 pieces) {
        this.structure = structure;
        this.chunkPos = chunkPos;
        this.pieces = pieces.comp_132();
        this.box = class_3443.method_38703(this.pieces.stream());
    }

    public boolean method_16657() { return box != null; }
    public class_3195 method_16656() { return structure; }
    public class_1923 method_34000() { return chunkPos; }
    public class_3341 method_14969() { return box; }
    /** getPieces */
    public List<class_3443> method_38707() { return pieces; }
}
