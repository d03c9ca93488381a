// Stand-in for JCraft's JServerConfig: JCraft's server options, read from packets and kept in config/jcraft/server.json.
package net.arna.jcraft.common.config;

import com.google.gson.*;
import dev.architectury.platform.Platform;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import net.arna.jcraft.JCraft;
import net.arna.jcraft.api.serverconfig.BooleanOption;
import net.arna.jcraft.api.serverconfig.ConfigOption;
import net.arna.jcraft.api.serverconfig.FloatOption;
import net.minecraft.class_2540;
import net.minecraft.class_2960;

public final class JServerConfig {
    public static final BooleanOption ENABLE_FRIENDLY_FIRE = new BooleanOption(JCraft.id("enable_friendly_fire"), JCraft.id("combat"), JCraft.id("general"), true);
    // Chance that a mob joining a level gets a stand.
    public static final FloatOption MOB_STAND_CHANCE = new FloatOption(JCraft.id("mob_stand_chance"), JCraft.id("mobs"), JCraft.id("general"), 0.05F, 0.0F, 1.0F);

    // A packet's options: a count, then for each its key and its value (read by the option itself).
    public static Set<ConfigOption> readOptions(class_2540 buf) {
        int count = buf.method_10816();
        Set<ConfigOption> changed = new LinkedHashSet<>();
        for (int i = 0; i < count; i++) {
            class_2960 key = class_2960.method_12829(buf.method_19772());
            ConfigOption option = key == null ? null : ConfigOption.getOption(key);
            if (option == null) throw new IllegalArgumentException("Unknown config option " + key);
            option.read(buf);
            changed.add(option);
        }
        return changed;
    }

    public static void writeOptions(class_2540 buf, Iterable<ConfigOption> options) {
        int count = 0;
        for (ConfigOption ignored : options) count++;
        buf.method_10804(count);
        for (ConfigOption o : options) {
            buf.method_10814(o.getKey().toString());
            o.write(buf);
        }
    }

    private static Path file() { return Platform.getConfigFolder().resolve("jcraft").resolve("server.json"); }

    public static void save() {
        JsonObject json = new JsonObject();
        for (ConfigOption o : ConfigOption.getOptions()) json.add(o.getKey().toString(), o.write());
        try {
            Files.createDirectories(file().getParent());
            Files.writeString(file(), new GsonBuilder().setPrettyPrinting().create().toJson(json));
        } catch (IOException e) {
            throw new IllegalStateException("Could not save " + file(), e);
        }
    }

    public static void load() {
        if (!Files.isRegularFile(file())) return;
        try {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(Files.readString(file())).getAsJsonObject().entrySet()) {
                class_2960 key = class_2960.method_12829(e.getKey());
                ConfigOption option = key == null ? null : ConfigOption.getOption(key);
                if (option != null) option.read(e.getValue());
            }
        } catch (IOException | RuntimeException e) {
            JCraft.LOGGER.warn("Could not read {}: {}", file(), e.toString());
        }
    }
}
