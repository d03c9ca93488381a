// Stand-in for Minecraft's ArmorStand (class_1531): only what jcraft_scr uses.
package net.minecraft;

public class class_1531 extends class_1309 {
    public class_1531(class_1299<? extends class_1531> type, class_1937 level) { super(type, level); }
}
