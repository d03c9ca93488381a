// Stand-in host: the level's structures (data/<ns>/worldgen/structure/*.json) and their placements (worldgen/structure_set/*.json).
package standin.host;

import com.google.gson.*;
import com.mojang.serialization.*;
import java.io.*;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.regex.*;
import net.minecraft.*;
import org.slf4j.*;
import standin.data.Resources;

final class Worldgen {
    private static final Logger LOG = LoggerFactory.getLogger("Worldgen");

    /** One registry entry per structure file; a "type" registered in class_7923.field_41147 is decoded with its codec. */
    static class_2370<class_3195> structures() {
        class_2370<class_3195> registry = new class_2370<>(class_7924.field_41246, Lifecycle.stable());
        files("structure").forEach((id, json) -> class_2378.method_10230(registry, id, decode(id, json)));
        return registry;
    }

    private static class_3195 decode(class_2960 id, JsonObject json) {
        String type = json.has("type") ? json.get("type").getAsString() : "";
        class_7151<?> codecType = class_7923.field_41147.method_10223(new class_2960(type.contains(":") ? type : "minecraft:" + type));
        if (codecType != null) {
            DataResult<? extends class_3195> r = codecType.codec().parse(JsonOps.INSTANCE, json);
            if (r.result().isPresent()) return r.result().get();
            LOG.warn("Structure {} of type {} does not decode; kept as a plain structure", id, type);
        }
        // A structure whose codec rejects the file still gets a registry entry as a plain
        // structure, whereas Minecraft's registry loading reports the decode error and fails.
        return new class_3195.Plain();
    }

    /** Random-spread placements of the structure sets, by structure (other placement types are left out). */
    static Map<class_3195, List<class_6874>> placements(class_2378<class_3195> structures) {
        Map<class_3195, List<class_6874>> out = new HashMap<>();
        files("structure_set").forEach((id, json) -> {
            JsonObject p = json.getAsJsonObject("placement");
            if (p == null || !p.get("type").getAsString().endsWith("random_spread")) return;
            // Only spacing, separation and salt are read: a random_spread placement's spread_type,
            // frequency and other optional fields in the file are ignored.
            class_6872 placement = new class_6872(p.get("spacing").getAsInt(), p.get("separation").getAsInt(), p.get("salt").getAsInt());
            for (JsonElement e : json.getAsJsonArray("structures")) {
                class_3195 s = structures.method_10223(new class_2960(e.getAsJsonObject().get("structure").getAsString()));
                if (s != null) out.computeIfAbsent(s, k -> new ArrayList<>()).add(placement);
            }
        });
        return out;
    }

    private static Map<class_2960, JsonObject> files(String dir) {
        Pattern pattern = Pattern.compile("data/([^/]+)/worldgen/" + dir + "/(.+)\\.json");
        Map<class_2960, JsonObject> out = new LinkedHashMap<>();
        for (Map.Entry<String, List<URL>> e : Resources.find("data/", p -> pattern.matcher(p).matches()).entrySet()) {
            Matcher m = pattern.matcher(e.getKey());
            m.matches();
            try (Reader in = new InputStreamReader(e.getValue().get(0).openStream(), StandardCharsets.UTF_8)) {
                out.put(new class_2960(m.group(1), m.group(2)), JsonParser.parseReader(in).getAsJsonObject());
            } catch (Exception ex) {
                LOG.error("Cannot read {}", e.getKey(), ex);
            }
        }
        return out;
    }
}
