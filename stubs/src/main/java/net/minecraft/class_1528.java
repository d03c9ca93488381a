// Stand-in for Minecraft's WitherBoss (class_1528): only what jcraft_scr uses.
package net.minecraft;

public class class_1528 extends class_1308 {
    public class_1528(class_1299<? extends class_1528> type, class_1937 level) { super(type, level); }
}
