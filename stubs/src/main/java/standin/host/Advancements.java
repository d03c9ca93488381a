// Stand-in host: the advancements' criteria (data/<ns>/advancements/*.json) and, per player, those a fired trigger met.
package standin.host;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.function.Predicate;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;
import standin.data.Resources;

public final class Advancements {
    private record Criterion(class_2960 advancement, String name, class_2960 trigger, JsonObject conditions) {}
    private static List<Criterion> criteria;
    /**
     * Progress lives only in this in-memory map by server and player UUID, so it is not saved with
     * the world; vanilla writes each player's progress into the world's advancements folder.
     */
    private static final Map<MinecraftServer, Map<UUID, Set<String>>> MET = new WeakHashMap<>();

    private static List<Criterion> criteria() {
        if (criteria != null) return criteria;
        List<Criterion> all = new ArrayList<>();
        Resources.find("data/", p -> p.matches("data/[^/]+/advancements/.+\\.json")).forEach((path, urls) -> {
            String[] p = path.split("/", 4);
            class_2960 id = new class_2960(p[1], p[3].substring(0, p[3].length() - 5));
            try (Reader r = new InputStreamReader(urls.get(0).openStream(), StandardCharsets.UTF_8)) {
                JsonParser.parseReader(r).getAsJsonObject().getAsJsonObject("criteria").asMap().forEach((name, c) -> {
                    JsonObject o = c.getAsJsonObject();
                    all.add(new Criterion(id, name, new class_2960(o.get("trigger").getAsString()), o.has("conditions") ? o.getAsJsonObject("conditions") : new JsonObject()));
                });
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        return criteria = all;
    }

    public static synchronized <T extends class_184> void trigger(class_3222 player, class_179<T> trigger, Predicate<T> test) {
        for (Criterion c : criteria()) {
            if (c.trigger.equals(trigger.method_794()) && test.test(trigger.method_795(c.conditions, new class_5257(c.advancement)))) {
                MET.computeIfAbsent(player.method_5682(), s -> new HashMap<>()).computeIfAbsent(player.method_5667(), u -> new HashSet<>()).add(c.advancement + "#" + c.name);
            }
        }
    }

    /** Whether the player met every criterion of the advancement (vanilla's default requirements). */
    public static synchronized boolean done(class_1657 player, class_2960 advancement) {
        Set<String> met = MET.getOrDefault(player.method_5682(), Map.of()).getOrDefault(player.method_5667(), Set.of());
        List<Criterion> of = criteria().stream().filter(c -> c.advancement.equals(advancement)).toList();
        return !of.isEmpty() && of.stream().allMatch(c -> met.contains(c.advancement + "#" + c.name));
    }
}
