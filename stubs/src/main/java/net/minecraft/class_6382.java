// Stand-in for Minecraft's NarrationElementOutput (class_6382): receives narration parts (type: "title", "usage").
package net.minecraft;

public interface class_6382 {
    void add(String type, class_2561 text);
}
