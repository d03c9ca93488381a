// Stand-in for Fabric Loader's core: the mod list, entrypoints, side and folders, read from every fabric.mod.json on the classpath.
package standin.loader;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.ModInitializer;

public final class StandInLoader {
    /** A loaded mod; {@code json} is null for the host mods that have no fabric.mod.json here. */
    public record ModEntry(String id, String version, JsonObject json) {}

    private static final EnvType SIDE = "SERVER".equalsIgnoreCase(System.getProperty("standin.side")) ? EnvType.SERVER : EnvType.CLIENT;
    private static final Map<String, ModEntry> MODS = new LinkedHashMap<>();
    private static final Map<String, List<Object>> ENTRYPOINTS = new HashMap<>();
    private static final Map<String, Object> INSTANCES = new HashMap<>();
    private static boolean mainDone, clientDone, optionalDone;

    static {
        ClassLoader loader = StandInLoader.class.getClassLoader();
        try {
            for (URL url : Collections.list(loader.getResources("fabric.mod.json"))) {
                JsonObject json;
                try (Reader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    json = JsonParser.parseReader(r).getAsJsonObject();
                }
                String id = json.get("id").getAsString();
                if (matches(json.get("environment"))) {
                    MODS.putIfAbsent(id, new ModEntry(id, json.get("version").getAsString(), json));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (String host : new String[] {"minecraft@1.20.1", "fabricloader@0.16.9", "fabric-api@0.92.2+1.20.1", "architectury@9.2.14",
                "jcraft@0.18.3+b9", "azurelib@2.0.41"}) {
            addHost(host);
        }
        for (ModEntry mod : MODS.values()) {
            // Only the presence of each listed dependency is checked here: the version ranges
            // under depends are ignored, and so are breaks and conflicts, all of which Fabric
            // Loader also enforces.
            if (mod.json != null && mod.json.has("depends")) {
                for (String dep : mod.json.getAsJsonObject("depends").keySet()) {
                    if (!MODS.containsKey(dep) && !dep.equals("java")) {
                        throw new IllegalStateException("Mod " + mod.id + " requires " + dep + ", which is not loaded");
                    }
                }
            }
        }
    }

    private static void addHost(String item) {
        int at = item.indexOf('@');
        String id = item.substring(0, at);
        MODS.put(id, new ModEntry(id, item.substring(at + 1), null));
    }

    private static boolean matches(JsonElement environment) {
        String env = environment == null ? "*" : environment.getAsString();
        return env.equals("*") || env.equalsIgnoreCase(SIDE.name());
    }

    public static EnvType environment() { return SIDE; }

    public static boolean isDevelopment() { return Boolean.getBoolean("fabric.development"); }

    public static boolean isModLoaded(String id) { return mod(id).isPresent(); }

    public static synchronized Optional<ModEntry> mod(String id) {
        // Optional host mods (journeymap, xaerominimap) and version overrides: -Dstandin.mods=xaerominimap@26.2.0,journeymap.
        // Read at the first query, so a test class may set the property in its static initialiser.
        if (!optionalDone) {
            optionalDone = true;
            for (String item : System.getProperty("standin.mods", "").split(",")) {
                String mod = item.trim();
                if (!mod.isEmpty()) addHost(mod.contains("@") ? mod : mod + "@" + ("xaerominimap".equals(mod) ? "26.2.0" : "5.10.3"));
            }
        }
        return Optional.ofNullable(MODS.get(id));
    }

    // "{pid}" in the property gives each JVM (each test class) a folder of its own.
    public static Path gameDir() { return dir(Path.of(System.getProperty("standin.gameDir", "target/standin-run").replace("{pid}", Long.toString(ProcessHandle.current().pid()))).toAbsolutePath()); }

    public static Path configDir() { return dir(gameDir().resolve("config")); }

    private static Path dir(Path path) {
        try {
            return Files.createDirectories(path);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The mixin configs the mods name for this side: plain strings or {config, environment} objects. */
    static List<String> mixinConfigs() {
        List<String> configs = new ArrayList<>();
        for (ModEntry mod : MODS.values()) {
            if (mod.json != null && mod.json.has("mixins")) {
                for (JsonElement e : mod.json.getAsJsonArray("mixins")) {
                    if (e.isJsonPrimitive()) {
                        configs.add(e.getAsString());
                    } else if (matches(e.getAsJsonObject().get("environment"))) {
                        configs.add(e.getAsJsonObject().get("config").getAsString());
                    }
                }
            }
        }
        return configs;
    }

    /** Instances of the classes every mod names under {@code key}; one instance per class, made once, as Fabric Loader does. */
    @SuppressWarnings("unchecked")
    public static synchronized <T> List<T> entrypoints(String key, Class<T> type) {
        List<Object> list = ENTRYPOINTS.get(key);
        if (list == null) {
            list = new ArrayList<>();
            for (ModEntry mod : MODS.values()) {
                JsonObject points = mod.json == null ? null : mod.json.getAsJsonObject("entrypoints");
                if (points != null && points.has(key)) {
                    for (JsonElement e : points.getAsJsonArray(key)) {
                        // The value is used as a plain class name, and an object entry's adapter
                        // key is ignored, so the Class::member form that Fabric Loader's default
                        // adapter accepts ends in an exception here.
                        String name = e.isJsonObject() ? e.getAsJsonObject().get("value").getAsString() : e.getAsString();
                        Object instance = INSTANCES.get(name);
                        if (instance == null) {
                            try {
                                instance = Class.forName(name, true, StandInLoader.class.getClassLoader()).getConstructor().newInstance();
                            } catch (ReflectiveOperationException | LinkageError ex) {
                                throw new IllegalStateException("Mod " + mod.id + ": cannot create its '" + key + "' entrypoint " + name, ex);
                            }
                            INSTANCES.put(name, instance);
                        }
                        list.add(instance);
                    }
                }
            }
            ENTRYPOINTS.put(key, list);
        }
        for (Object o : list) {
            if (!type.isInstance(o)) {
                throw new IllegalStateException("Entrypoint " + o.getClass().getName() + " ('" + key + "') is not a " + type.getName());
            }
        }
        return (List<T>) Collections.unmodifiableList(list);
    }

    /** Runs every mod's {@code main} entrypoint, once per JVM. */
    public static synchronized void runMain() {
        if (!mainDone) {
            if (StandInMixinService.transformer == null) {
                throw new IllegalStateException("The addon's mixins are not applied: start the JVM with -javaagent:<the stubs jar>");
            }
            mainDone = true;
            entrypoints("main", ModInitializer.class).forEach(e -> { System.out.println("[standin.loader] main entrypoint " + e.getClass().getName()); e.onInitialize(); });
        }
    }

    /** Runs {@code main} if not yet done, then every {@code client} entrypoint, once per JVM; nothing on the SERVER side. */
    public static synchronized void runClient() {
        runMain();
        if (!clientDone && SIDE == EnvType.CLIENT) {
            clientDone = true;
            entrypoints("client", ClientModInitializer.class).forEach(e -> { System.out.println("[standin.loader] client entrypoint " + e.getClass().getName()); e.onInitializeClient(); });
        }
    }
}
