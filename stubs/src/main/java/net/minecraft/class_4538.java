// Stand-in for Minecraft's LevelReader (class_4538): only what jcraft_scr uses.
package net.minecraft;

import java.util.stream.*;

public interface class_4538 extends class_1922, class_1941, class_5539 {
    class_5455 method_30349();
    class_2791 method_22342(int chunkX, int chunkZ, class_2806 status);

    boolean method_8393(int chunkX, int chunkZ);
    default boolean method_22340(class_2338 pos) { return method_8393(pos.method_10263() >> 4, pos.method_10260() >> 4); }

    /** Height of the first free block above the highest non-air block of the column (both heightmap kinds alike). */
    default int method_8624(class_2902.class_2903 type, int x, int z) {
        class_2338.class_2339 p = new class_2338.class_2339();
        for (int y = method_31600() - 1; y >= method_31607(); y--) if (!method_8320(p.method_10103(x, y, z)).method_26215()) return y + 1;
        return method_31607();
    }

    default Stream<class_2680> method_29556(class_238 box) {
        int x0 = (int) Math.floor(box.field_1323), x1 = (int) Math.ceil(box.field_1320) - 1, y0 = (int) Math.floor(box.field_1322),
            y1 = (int) Math.ceil(box.field_1325) - 1, z0 = (int) Math.floor(box.field_1321), z1 = (int) Math.ceil(box.field_1324) - 1;
        Stream.Builder<class_2680> out = Stream.builder();
        for (int x = x0; x <= x1; x++) for (int y = y0; y <= y1; y++) for (int z = z0; z <= z1; z++) out.add(method_8320(new class_2338(x, y, z)));
        return out.build();
    }
}
