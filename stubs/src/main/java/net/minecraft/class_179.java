// Stand-in for Minecraft's CriterionTrigger (class_179): only what jcraft_scr uses.
package net.minecraft;

import com.google.gson.JsonObject;

public interface class_179<T extends class_184> {
    class_2960 method_794();
    T method_795(JsonObject conditions, class_5257 context);
}
