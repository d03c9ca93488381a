// Stand-in for JCraft's ConfigOption: a server option, registered by its key when built; read/written in packets and JSON.
package net.arna.jcraft.api.serverconfig;

import com.google.gson.JsonElement;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import org.jetbrains.annotations.Nullable;

// One option object per key, shared by the integrated server and the client in this one process (as JCraft's static options are in single player).
public abstract class ConfigOption {
    private static final Map<class_2960, ConfigOption> OPTIONS = Collections.synchronizedMap(new LinkedHashMap<>());
    private final class_2960 key;

    protected ConfigOption(class_2960 key, class_2960 category, class_2960 subcategory) {
        this.key = key;
        if (OPTIONS.putIfAbsent(key, this) != null) throw new IllegalStateException("Duplicate config option " + key);
    }

    public static @Nullable ConfigOption getOption(class_2960 key) { return OPTIONS.get(key); }
    public static Collection<ConfigOption> getOptions() { return java.util.List.copyOf(OPTIONS.values()); }

    public class_2960 getKey() { return key; }

    public abstract void read(JsonElement element);
    public abstract JsonElement write();
    public abstract void read(class_2540 buf);
    public abstract void write(class_2540 buf);
    // Writes a value of this option's kind as read(buf) expects it (a client's edit).
    public abstract void writeValue(class_2540 buf, Object value);
}
