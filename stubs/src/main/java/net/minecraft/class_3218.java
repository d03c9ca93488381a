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
    private final Map<String, class_2487> disk;

    public class_3218(MinecraftServer server, class_5321<class_1937> dimension, class_7869 structures, Map<String, class_2487> savedData) {
        super(dimension, false, server.method_30611());
        this.server = server;
        this.dataStorage = new class_26(savedData);
        this.chunkSource = new class_3215(this, structures);
        this.floorState = class_2246.field_10340.method_9564();
        this.disk = savedData;
        loadStarts();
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

    /** Loaded: among the level's loaded chunks. */
    @Override public boolean method_8393(int x, int z) { return chunks.containsKey(class_1923.method_8331(x, z)); }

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

    // ---- structure starts (the host runs only the structure-starts step of world generation); the laptop's search thread reads them too
    /** Keeps a start: one that a structure's generation point made (world generation's structure-starts step), or one the host placed. */
    public synchronized class_3449 keep(class_3449 start) {
        starts.computeIfAbsent(start.method_34000(), c -> new LinkedHashMap<>()).put(start.method_16656(), start);
        return start;
    }

    /** As the chunks' saved "structures": the starts with pieces, each piece saved by its type (on server stop). */
    public synchronized void saveStarts() {
        class_2499 list = new class_2499();
        class_6625 context = class_6625.method_38713(this);
        for (class_3449 start : starts()) {
            if (start.method_38707().isEmpty()) continue;
            class_2487 tag = new class_2487();
            tag.method_10582("id", method_30349().method_30530(class_7924.field_41246).method_10221(start.method_16656()).toString());
            tag.method_10569("ChunkX", start.method_34000().field_9181);
            tag.method_10569("ChunkZ", start.method_34000().field_9180);
            class_2499 children = new class_2499();
            for (class_3443 piece : start.method_38707()) children.add(piece.method_14946(context));
            tag.method_10566("Children", children);
            list.add(tag);
        }
        class_2487 saved = new class_2487();
        saved.method_10566("starts", list);
        disk.put("structure_starts", saved);
    }

    /** Reads the saved starts back, each piece through the piece type its "id" names (as chunk loading does). */
    private void loadStarts() {
        class_2487 saved = disk.get("structure_starts");
        if (saved == null) return;
        class_6625 context = class_6625.method_38713(this);
        for (class_2520 e : saved.method_10554("starts", 10)) {
            class_2487 tag = (class_2487) e;
            List<class_3443> pieces = new ArrayList<>();
            for (class_2520 child : tag.method_10554("Children", 10))
                pieces.add(class_7923.field_41146.method_10223(new class_2960(((class_2487) child).method_10558("id"))).load(context, (class_2487) child));
            keep(new class_3449(method_30349().method_30530(class_7924.field_41246).method_10223(new class_2960(tag.method_10558("id"))),
                new class_1923(tag.method_10550("ChunkX"), tag.method_10550("ChunkZ")), 0, new class_6624(pieces)));
        }
    }

    public synchronized List<class_3449> starts() {
        List<class_3449> out = new ArrayList<>();
        for (Map<class_3195, class_3449> m : starts.values()) out.addAll(m.values());
        return out;
    }

    @Override protected synchronized class_3449 startAt(class_1923 chunk, class_3195 structure) { return starts.getOrDefault(chunk, Map.of()).get(structure); }
    @Override protected synchronized Map<class_3195, class_3449> startsAt(class_1923 chunk) { return Map.copyOf(starts.getOrDefault(chunk, Map.of())); }
}
