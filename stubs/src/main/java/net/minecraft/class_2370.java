// Stand-in for Minecraft's MappedRegistry (class_2370): the registry implementation; tags come from data/<ns>/tags/<dir>/<name>.json.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Lifecycle;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import standin.data.Resources;

public class class_2370<T> implements class_2378<T> {
    private static final Logger LOGGER = LoggerFactory.getLogger("Registry");
    private static final Map<String, String> LEGACY_TAG_DIRS = Map.of("block", "blocks", "entity_type", "entity_types", "fluid", "fluids", "game_event", "game_events", "item", "items");
    private final class_5321<? extends class_2378<T>> key;
    private final List<class_6880.class_6883<T>> byId = new ArrayList<>();
    private final Map<class_2960, class_6880.class_6883<T>> byLocation = new HashMap<>();
    private final Map<T, class_6880.class_6883<T>> byValue = new IdentityHashMap<>();
    private final Map<class_6862<T>, class_6885.class_6888<T>> tags = new LinkedHashMap<>();
    private Map<class_2960, List<JsonObject>> tagFiles;
    private int boundSize = -1;

    /**
     * The lifecycle argument is ignored here, whereas vanilla keeps it as the registry's
     * lifecycle.
     */
    public class_2370(class_5321<? extends class_2378<T>> key, Lifecycle lifecycle) { this(key); }
    // Not vanilla: a stable registry.
    public class_2370(class_5321<? extends class_2378<T>> key) { this.key = key; }

    /**
     * Nothing freezes this registry, so entries can be added at any time, whereas vanilla throws
     * once its registry is frozen. An entry added after tags were bound makes the next tag lookup
     * rebind them.
     */
    public synchronized class_6880.class_6883<T> method_10272(class_5321<T> entryKey, T value, Lifecycle lifecycle) {
        Objects.requireNonNull(value, "value");
        if (byLocation.containsKey(entryKey.method_29177())) throw new IllegalStateException("Adding duplicate key '" + entryKey + "' to registry");
        if (byValue.containsKey(value)) throw new IllegalStateException("Adding duplicate value '" + value + "' to registry");
        class_6880.class_6883<T> ref = new class_6880.class_6883<>(this, entryKey, value);
        byId.add(ref);
        byLocation.put(entryKey.method_29177(), ref);
        byValue.put(value, ref);
        return ref;
    }

    @Override public class_5321<? extends class_2378<T>> method_30517() { return key; }
    @Override public class_2960 method_10221(T value) { class_6880.class_6883<T> r = byValue.get(value); return r == null ? null : r.method_40237().method_29177(); }
    @Override public Optional<class_5321<T>> method_29113(T value) { return Optional.ofNullable(byValue.get(value)).map(class_6880.class_6883::method_40237); }
    @Override public T method_10223(class_2960 id) { class_6880.class_6883<T> r = byLocation.get(id); return r == null ? null : r.comp_349(); }
    @Override public Optional<T> method_17966(class_2960 id) { return Optional.ofNullable(byLocation.get(id)).map(class_6880.class_6883::comp_349); }
    @Override public Set<class_2960> method_10235() { return Collections.unmodifiableSet(byLocation.keySet()); }
    @Override public Iterator<T> iterator() { return byId.stream().map(class_6880.class_6883::comp_349).toList().iterator(); }
    @Override public Optional<class_6880.class_6883<T>> method_40264(class_5321<T> k) { return Optional.ofNullable(byLocation.get(k.method_29177())); }
    @Override public class_6880<T> method_47983(T value) { class_6880.class_6883<T> r = byValue.get(value); return r != null ? r : class_6880.method_40223(value); }

    @Override public Optional<class_6885.class_6888<T>> method_40266(class_6862<T> tag) { return Optional.ofNullable(tags().get(tag)); }
    @Override public Stream<Pair<class_6862<T>, class_6885.class_6888<T>>> method_40272() { return List.copyOf(tags().entrySet()).stream().map(e -> Pair.of(e.getKey(), e.getValue())); }

    // Tags are (re)bound on first use and again whenever entries were registered since.
    synchronized Map<class_6862<T>, class_6885.class_6888<T>> tags() {
        if (boundSize != byId.size()) bindTags();
        return tags;
    }

    // Reads this registry's tag files (once) and binds every tag to the registered entries it names.
    public synchronized void bindTags() {
        boundSize = byId.size();
        // Tag files come from the classpath and are read only once per registry, so files added
        // later are never seen. Vanilla reads them through data pack reloads instead.
        if (tagFiles == null) tagFiles = readTagFiles();
        Map<class_2960, List<class_6880<T>>> resolved = new HashMap<>();
        tagFiles.keySet().forEach(id -> resolve(id, resolved, new HashSet<>()));
        byId.forEach(r -> r.tags.clear());
        resolved.forEach((id, holders) -> {
            class_6862<T> tag = class_6862.method_40092(key, id);
            tags.computeIfAbsent(tag, class_6885.class_6888::new).contents = List.copyOf(holders);
            holders.forEach(h -> ((class_6880.class_6883<T>) h).tags.add(tag));
        });
    }

    private List<class_6880<T>> resolve(class_2960 id, Map<class_2960, List<class_6880<T>>> resolved, Set<class_2960> visiting) {
        if (resolved.containsKey(id)) return resolved.get(id);
        if (!visiting.add(id)) { LOGGER.warn("Tag {} of {} refers to itself", id, key.method_29177()); return List.of(); }
        Set<class_6880<T>> out = new LinkedHashSet<>();
        for (JsonObject file : tagFiles.get(id)) {
            if (file.has("replace") && file.get("replace").getAsBoolean()) out.clear();
            for (JsonElement value : file.has("values") ? file.getAsJsonArray("values") : new com.google.gson.JsonArray()) {
                String ref = value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString() : value.getAsString();
                boolean required = !value.isJsonObject() || !value.getAsJsonObject().has("required") || value.getAsJsonObject().get("required").getAsBoolean();
                if (ref.startsWith("#")) {
                    class_2960 other = new class_2960(ref.substring(1));
                    if (tagFiles.containsKey(other)) out.addAll(resolve(other, resolved, visiting));
                    else if (required) LOGGER.warn("Tag {} of {} names missing tag {}", id, key.method_29177(), ref);
                } else {
                    class_6880.class_6883<T> entry = byLocation.get(new class_2960(ref));
                    if (entry != null) out.add(entry);
                    // Lenient where vanilla would drop the whole tag: the stand-ins register only part of vanilla.
                    else if (required) LOGGER.debug("Tag {} of {} names unregistered {}", id, key.method_29177(), ref);
                }
            }
        }
        List<class_6880<T>> list = List.copyOf(out);
        resolved.put(id, list);
        return list;
    }

    // Vanilla folder tags/<registry path> (plural for the five legacy registries); a modded registry also tags/<namespace>/<path>.
    private Map<class_2960, List<JsonObject>> readTagFiles() {
        class_2960 loc = key.method_29177();
        List<String> dirs = new ArrayList<>(List.of("tags/" + LEGACY_TAG_DIRS.getOrDefault(loc.method_12832(), loc.method_12832())));
        if (!loc.method_12836().equals("minecraft")) dirs.add("tags/" + loc.method_12836() + "/" + loc.method_12832());
        Map<class_2960, List<JsonObject>> files = new LinkedHashMap<>();
        for (String dir : dirs) {
            Pattern pattern = Pattern.compile("data/([^/]+)/" + Pattern.quote(dir) + "/(.+)\\.json");
            for (Map.Entry<String, List<URL>> e : Resources.find("data/", p -> pattern.matcher(p).matches()).entrySet()) {
                Matcher m = pattern.matcher(e.getKey());
                m.matches();
                for (URL url : e.getValue()) {
                    try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                        files.computeIfAbsent(new class_2960(m.group(1), m.group(2)), k -> new ArrayList<>()).add(JsonParser.parseReader(in).getAsJsonObject());
                    } catch (Exception ex) {
                        LOGGER.error("Cannot read tag file {}", url, ex);
                    }
                }
            }
        }
        return files;
    }

    @Override public String toString() { return "Registry[" + key.method_29177() + "]"; }
}
