// Stand-in for Minecraft's KeyMapping (class_304): a named key binding; presses of its key are counted until consumed.
package net.minecraft;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class class_304 {
    private static final List<class_304> ALL = new CopyOnWriteArrayList<>();
    private final String name;
    private final int key;
    private int clickCount;

    public class_304(String name, int key, String category) { this.name = name; this.key = key; ALL.add(this); }

    public String method_1431() { return name; }
    public boolean method_1436() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    /** Host: the key (GLFW code) was pressed with no screen open; every mapping bound to it counts a click (vanilla's click). */
    public static void click(int key) { for (class_304 k : ALL) if (k.key == key) k.clickCount++; }
}
