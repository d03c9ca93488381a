// Stand-in for Minecraft's DefaultVertexFormat (class_290): the vertex formats jcraft_scr names.
package net.minecraft;

public class class_290 {
    public static final class_293 field_1576 = new class_293("POSITION_COLOR");
}
