// Stand-in for Minecraft's StructureAccess (class_2810): only what jcraft_scr uses.
package net.minecraft;

import java.util.Map;

public interface class_2810 {
    class_3449 method_12181(class_3195 structure);
    Map<class_3195, class_3449> method_12016();
}
