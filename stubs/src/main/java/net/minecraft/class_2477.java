// Stand-in for Minecraft's Language (class_2477): English texts from every assets/<namespace>/lang/en_us.json on the classpath.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import standin.data.Resources;

/**
 * An unreadable en_us.json throws here, where Minecraft only logs it, and %d or %f placeholders
 * are kept instead of being rewritten to %s.
 */
public class class_2477 {
    private static volatile class_2477 instance;
    private final Map<String, String> texts;

    public class_2477(Map<String, String> texts) { this.texts = texts; }

    public static class_2477 method_10517() {
        if (instance == null) synchronized (class_2477.class) { if (instance == null) instance = new class_2477(load()); }
        return instance;
    }

    public String method_48307(String key, String fallback) { return texts.getOrDefault(key, fallback); }

    private static Map<String, String> load() {
        Map<String, String> texts = new HashMap<>();
        for (Map.Entry<String, List<URL>> file : Resources.find("assets/", p -> p.matches("assets/[^/]+/lang/en_us\\.json")).entrySet())
            for (URL url : file.getValue()) {
                try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(in).getAsJsonObject().entrySet()) texts.put(e.getKey(), e.getValue().getAsString());
                } catch (Exception e) {
                    throw new IllegalStateException("Cannot read " + url, e);
                }
            }
        return texts;
    }
}
