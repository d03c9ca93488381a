// Stand-in for Minecraft's EnderDragon (class_1510): only what jcraft_scr uses.
package net.minecraft;

public class class_1510 extends class_1308 {
    public class_1510(class_1299<? extends class_1510> type, class_1937 level) { super(type, level); }
}
