// Stand-in for Minecraft's LevelChunk (class_2818): a loaded chunk of a level (blocks stay the level's).
package net.minecraft;

public class class_2818 extends class_2791 {
    public class_2818(class_1937 level, class_1923 pos) { super(level, pos); }
}
