// Stand-in for Minecraft's DimensionDataStorage (class_26): SavedData by name, kept in memory; "disk" is a map of saved tags.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public class class_26 {
    private final Map<String, class_18> cache = new HashMap<>();
    private final Map<String, class_2487> disk;

    /** disk holds the saved tags by name; the same map given to a later storage acts as the world's data folder. */
    public class_26(Map<String, class_2487> disk) { this.disk = disk; }

    @SuppressWarnings("unchecked")
    public synchronized <T extends class_18> T method_17924(Function<class_2487, T> load, Supplier<T> create, String name) {
        class_18 data = cache.get(name);
        if (data == null) {
            class_2487 saved = disk.get(name);
            data = saved != null ? load.apply(saved.method_10562("data")) : create.get();
            cache.put(name, data);
        }
        return (T) data;
    }

    public synchronized void method_125() {
        cache.forEach((name, data) -> {
            if (!data.method_79()) return;
            class_2487 tag = new class_2487();
            tag.method_10566("data", data.method_75(new class_2487()));
            disk.put(name, tag);
            data.method_78(false);
        });
    }
}
