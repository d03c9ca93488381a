// Stand-in for Minecraft's VoxelShape (class_265): only what jcraft_scr uses. A plain union of boxes.
package net.minecraft;

import java.util.*;

public class class_265 {
    private final List<class_238> boxes;

    class_265(List<class_238> boxes) { this.boxes = List.copyOf(boxes); }

    public List<class_238> method_1090() { return boxes; }
    public boolean method_1110() { return boxes.isEmpty(); }

    public class_265 method_1096(double dx, double dy, double dz) {
        List<class_238> out = new ArrayList<>(boxes.size());
        for (class_238 b : boxes) out.add(new class_238(b.field_1323 + dx, b.field_1322 + dy, b.field_1321 + dz, b.field_1320 + dx, b.field_1325 + dy, b.field_1324 + dz));
        return new class_265(out);
    }
}
