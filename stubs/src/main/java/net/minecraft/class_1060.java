// Stand-in for Minecraft's TextureManager (class_1060): registers dynamic textures under dynamic/<name>_<n> ids.
package net.minecraft;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class class_1060 {
    private final Map<class_2960, class_1043> textures = new HashMap<>();
    private final Map<String, Integer> counters = new HashMap<>();

    public class_2960 method_4617(String name, class_1043 texture) {
        int n = counters.merge(name, 1, Integer::sum);
        class_2960 id = new class_2960(String.format(Locale.ROOT, "dynamic/%s_%d", name, n));
        textures.put(id, texture);
        return id;
    }

    public class_1043 method_4619(class_2960 id) { return textures.get(id); }
    /** Releases a registered texture (its pixels are closed). */
    public void method_4615(class_2960 id) {
        class_1043 t = textures.remove(id);
        if (t != null) t.method_4525().close();
    }
}
