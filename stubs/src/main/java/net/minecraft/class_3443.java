// Stand-in for Minecraft's StructurePiece (class_3443): its type, generation depth and box, saved with its type's id.
package net.minecraft;

import java.util.stream.Stream;

public abstract class class_3443 {
    private final class_3773 type;
    private final int genDepth;
    private final class_3341 box;

    protected class_3443(class_3773 type, int genDepth, class_3341 box) {
        this.type = type;
        this.genDepth = genDepth;
        this.box = box;
    }

    public class_3443(class_3773 type, class_2487 tag) {
        this(type, tag.method_10550("GD"), box(tag.method_10561("BB")));
    }

    private static class_3341 box(int[] bb) { return new class_3341(bb[0], bb[1], bb[2], bb[3], bb[4], bb[5]); }

    /** createTag: the type's id, the box, the depth, then the piece's own data. */
    public final class_2487 method_14946(class_6625 context) {
        class_2487 tag = new class_2487();
        tag.method_10582("id", class_7923.field_41146.method_10221(type).toString());
        class_3341 b = box;
        tag.method_10539("BB", new int[] {b.method_35415(), b.method_35416(), b.method_35417(), b.method_35418(), b.method_35419(), b.method_35420()});
        tag.method_10569("GD", genDepth);
        method_14943(context, tag);
        return tag;
    }

    /** addAdditionalSaveData */
    protected abstract void method_14943(class_6625 context, class_2487 tag);

    /** postProcess: places the piece's blocks in the part of the box inside the chunk being decorated (not called here: no world generation). */
    public abstract void method_14931(class_5281 level, class_5138 structures, class_2794 generator, class_5819 random, class_3341 box, class_1923 chunk, class_2338 pivot);

    /** getBoundingBox */
    public class_3341 method_14935() { return box; }

    /** createBoundingBox: the box that holds every piece. */
    public static class_3341 method_38703(Stream<class_3443> pieces) {
        return pieces.map(class_3443::method_14935).reduce((a, b) -> new class_3341(Math.min(a.method_35415(), b.method_35415()),
            Math.min(a.method_35416(), b.method_35416()), Math.min(a.method_35417(), b.method_35417()), Math.max(a.method_35418(), b.method_35418()),
            Math.max(a.method_35419(), b.method_35419()), Math.max(a.method_35420(), b.method_35420()))).orElseThrow();
    }
}
