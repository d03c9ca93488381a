// Stand-in for Minecraft's ServerLevel (class_3218): only what jcraft_scr uses, on a flat stone floor.
package net.minecraft;

import java.util.*;
import net.minecraft.server.MinecraftServer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerChunkEvents;
import standin.host.Trace;

public class class_3218 extends class_1937 {
    private static final class_5819 CLIENT_RANDOM = class_5819.method_43047();
    private final MinecraftServer server;
    private final class_26 dataStorage;
    private final class_3215 chunkSource;
    private final class_5138 structureManager = new class_5138(this);
    private final Map<class_1923, Map<class_3195, class_3449>> starts = new LinkedHashMap<>();

    public class_3218(MinecraftServer server, class_5321<class_1937> dimension, class_7869 structures, Map<String, class_2487> savedData) {
        super(dimension, false, server.method_30611());
        this.server = server;
        this.dataStorage = new class_26(savedData);
        this.chunkSource = new class_3215(this, structures);
        this.floorState = class_2246.field_10340.method_9564();
    }

    public MinecraftServer method_8503() { return server; }
    public class_1928 method_8450() { return server.method_3767(); }
    public class_269 method_8428() { return server.method_3845(); }
    public class_3215 method_14178() { return chunkSource; }
    public class_26 method_17983() { return dataStorage; }
    public class_5138 method_27056() { return structureManager; }

    @SuppressWarnings("unchecked")
    public List<class_3222> method_18456() { return (List<class_3222>) (List<?>) method_8390(class_3222.class, INFINITE, p -> true); }

    private static final class_238 INFINITE = new class_238(-3.0E7, -3.0E7, -3.0E7, 3.0E7, 3.0E7, 3.0E7);

    public class_1297 method_14190(UUID id) {
        for (class_1297 e : entities.values()) if (!e.method_31481() && e.method_5667().equals(id)) return e;
        return null;
    }

    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 source, float volume, float pitch) {
        Trace.sounds.add(new Trace.Sound(method_27983(), false, x, y, z, sound, source, volume, pitch, except));
    }

    /** Records the particles and returns how many players were near enough to see them (32 blocks). */
    public <T extends class_2394> int method_14199(T options, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        Trace.particle(new Trace.Particle(method_27983(), false, options, x, y, z, count, dx, dy, dz, speed));
        int seen = 0;
        for (class_3222 p : method_18456()) if (p.method_5707(new class_243(x, y, z)) < 32 * 32) {
            seen++;
            // As vanilla's particles packet: the in-process client spawns them (count 0 = one moving by d * speed).
            if (p.field_13987 != null && p.field_13987.isLocal()) for (int i = 0; i < Math.max(1, count); i++) {
                class_5819 r = CLIENT_RANDOM;
                Trace.clientParticleSink.accept(count == 0
                        ? new Trace.Particle(method_27983(), true, options, x, y, z, 1, dx * speed, dy * speed, dz * speed, 0)
                        : new Trace.Particle(method_27983(), true, options, x + r.method_43059() * dx, y + r.method_43059() * dy,
                        z + r.method_43059() * dz, 1, r.method_43059() * speed, r.method_43059() * speed, r.method_43059() * speed, 0));
            }
        }
        return seen;
    }

    /** One level tick: time, then entities. */
    public void tick() {
        gameTime++;
        dayTime++;
        for (class_3222 p : method_18456()) {
            int cx = class_1297.floor(p.method_23317()) >> 4, cz = class_1297.floor(p.method_23321()) >> 4;
            for (int x = cx - VIEW; x <= cx + VIEW; x++) for (int z = cz - VIEW; z <= cz + VIEW; z++) method_8497(x, z);
        }
        tickEntities();
    }

    /** Chunks load around each player (VIEW chunks each way) at the start of the level tick, or when asked for. */
    private static final int VIEW = 4;
    private final Map<Long, class_2818> chunks = new HashMap<>();

    /** The loaded chunk at (x, z), loaded now if it was not: Fabric's CHUNK_LOAD fires once per chunk. */
    public class_2818 method_8497(int x, int z) {
        long key = class_1923.method_8331(x, z);
        class_2818 c = chunks.get(key);
        if (c == null) {
            chunks.put(key, c = new class_2818(this, new class_1923(x, z)));
            ServerChunkEvents.CHUNK_LOAD.invoker().onChunkLoad(this, c);
        }
        return c;
    }

    // ---- structure starts (placed by the host or a test: no world generation); the laptop's search thread reads them too
    public synchronized class_3449 placeStructure(class_3195 structure, class_3341 box) {
        class_1923 chunk = new class_1923(box.method_35415() >> 4, box.method_35417() >> 4);
        class_3449 start = new class_3449(structure, chunk, box);
        starts.computeIfAbsent(chunk, c -> new LinkedHashMap<>()).put(structure, start);
        return start;
    }

    public synchronized List<class_3449> starts() {
        List<class_3449> out = new ArrayList<>();
        for (Map<class_3195, class_3449> m : starts.values()) out.addAll(m.values());
        return out;
    }

    @Override protected synchronized class_3449 startAt(class_1923 chunk, class_3195 structure) { return starts.getOrDefault(chunk, Map.of()).get(structure); }
    @Override protected synchronized Map<class_3195, class_3449> startsAt(class_1923 chunk) { return Map.copyOf(starts.getOrDefault(chunk, Map.of())); }
}
