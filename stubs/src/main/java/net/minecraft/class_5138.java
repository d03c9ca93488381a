// Stand-in for Minecraft's StructureManager (class_5138): answers from the structure starts placed in its level.
package net.minecraft;

public class class_5138 {
    private final class_3218 level;

    public class_5138(class_3218 level) { this.level = level; }

    public class_3449 method_26975(class_4076 section, class_3195 structure, class_2810 access) { return access.method_12181(structure); }

    /** The stand-in knows every start, so the answer is never "load the chunk". */
    public class_6833 method_39783(class_1923 chunk, class_3195 structure, boolean skipKnown) {
        return level.startAt(chunk, structure) != null ? class_6833.field_36239 : class_6833.field_36240;
    }

    /** The start of this structure whose box holds pos, or the invalid start. */
    public class_3449 method_28388(class_2338 pos, class_3195 structure) {
        for (class_3449 s : level.starts()) if (s.method_16656() == structure && s.method_14969().method_14662(pos)) return s;
        return class_3449.field_16713;
    }
}
