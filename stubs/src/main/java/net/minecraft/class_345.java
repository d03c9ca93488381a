// Stand-in for Minecraft's LerpingBossEvent (class_345): the client's copy of a boss bar (progress is not lerped).
package net.minecraft;

import java.util.UUID;

public class class_345 extends class_1259 {
    public class_345(UUID id, class_2561 name, float progress, class_1259.class_1260 color, class_1259.class_1261 overlay) {
        super(id, name, color, overlay);
        method_5408(progress);
    }
}
