// Stand-in for Minecraft's ChunkAccess (class_2791): a view of one chunk of a level (its structure starts; blocks are the level's).
package net.minecraft;

import java.util.Map;

public class class_2791 implements class_2810, class_5539 {
    private final class_1937 level;
    private final class_1923 pos;

    public class_2791(class_1937 level, class_1923 pos) { this.level = level; this.pos = pos; }

    public class_1923 method_12004() { return pos; }
    public int method_32891() { return method_31607() >> 4; }
    public class_3449 method_12181(class_3195 structure) { return level.startAt(pos, structure); }
    public Map<class_3195, class_3449> method_12016() { return level.startsAt(pos); }
}
