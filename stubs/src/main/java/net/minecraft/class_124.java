// Stand-in for Minecraft's ChatFormatting (class_124): the colours and formats with their codes.
package net.minecraft;

/**
 * Has eleven of the twenty-two codes in Minecraft's ChatFormatting.
 */
public enum class_124 {
    field_1079('4', 0xAA0000), field_1065('6', 0xFFAA00), field_1080('7', 0xAAAAAA),
    field_1063('8', 0x555555), field_1060('a', 0x55FF55), field_1075('b', 0x55FFFF),
    field_1061('c', 0xFF5555), field_1076('d', 0xFF55FF),
    field_1067('l', null), field_1056('o', null), field_1070('r', null);

    private final char code;
    private final Integer color;

    class_124(char code, Integer color) { this.code = code; this.color = color; }

    public Integer method_532() { return color; }
    public boolean method_543() { return color != null; }
    @Override public String toString() { return "\u00a7" + code; }
}
