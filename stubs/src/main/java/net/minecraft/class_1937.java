// Stand-in for Minecraft's Level (class_1937): only what jcraft_scr uses. Holds its entities and a sparse block map.
package net.minecraft;

import dev.architectury.event.events.common.EntityEvent;
import java.util.*;
import java.util.function.*;
import net.minecraft.server.MinecraftServer;

public abstract class class_1937 implements class_1936, class_1924, class_4538 {
    public static final class_5321<class_1937> field_25179 = key("overworld");
    public static final class_5321<class_1937> field_25180 = key("the_nether");
    public static final class_5321<class_1937> field_25181 = key("the_end");
    public class_5819 field_9229 = class_5819.method_43047();
    public boolean field_9236;
    private final class_5321<class_1937> dimension;
    private final class_5455 registryAccess;
    private class_8109 damageSources;
    protected final Map<Integer, class_1297> entities = new LinkedHashMap<>();
    /**
     * Unlike vanilla's chunk storage, only states that differ from what generated() gives are kept
     * here, under a key packed from x, y and z.
     */
    private final Map<Long, class_2680> blocks = new HashMap<>();
    private final Map<Long, class_2586> blockEntities = new HashMap<>();
    /** The flat floor: floorState in every column from floorY - 3 to floorY (null = no floor). */
    protected class_2680 floorState;
    protected int floorY = 63;
    private int topY = Integer.MIN_VALUE;
    protected long gameTime, dayTime;

    protected class_1937(class_5321<class_1937> dimension, boolean client, class_5455 registryAccess) {
        this.dimension = dimension;
        this.field_9236 = client;
        this.registryAccess = registryAccess;
    }

    private static class_5321<class_1937> key(String path) { return class_5321.method_29179(class_7924.field_41223, new class_2960("minecraft", path)); }

    public class_5321<class_1937> method_27983() { return dimension; }
    public class_5455 method_30349() { return registryAccess; }
    public MinecraftServer method_8503() { return null; }
    public long method_8510() { return gameTime; }
    public long method_8532() { return dayTime; }
    public abstract class_1928 method_8450();
    public abstract class_269 method_8428();

    public class_8109 method_48963() {
        if (damageSources == null) damageSources = new class_8109(registryAccess);
        return damageSources;
    }

    public void method_8466(class_2394 options, boolean force, double x, double y, double z, double dx, double dy, double dz) {}
    public abstract void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 source, float volume, float pitch);

    // ---- entities
    public boolean method_8649(class_1297 e) {
        if (e.method_31481() || entities.containsKey(e.method_5628()) || !entityJoining(e)) return false;
        entities.put(e.method_5628(), e);
        return true;
    }

    /** Takes the entity out of this level now, as it is (a player changing level or leaving). */
    public void detach(class_1297 e) {
        entities.remove(e.method_5628(), e);
    }

    /** The point where an entity asks to join (false keeps it out). */
    protected boolean entityJoining(class_1297 e) { return !EntityEvent.ADD.invoker().add(e, this).isFalse(); }

    public class_1297 method_8469(int id) {
        class_1297 e = entities.get(id);
        return e == null || e.method_31481() ? null : e;
    }

    /** Every entity in the level that is not removed (vanilla ServerLevel.getAllEntities). */
    public Iterable<class_1297> method_27909() {
        List<class_1297> out = new ArrayList<>();
        for (class_1297 e : entities.values()) if (!e.method_31481()) out.add(e);
        return out;
    }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (class_1297 e : new ArrayList<>(entities.values())) {
            if (e.method_31481() || !type.isInstance(e) || !class_259.overlaps(e.method_5829(), box)) continue;
            T t = type.cast(e);
            if (filter.test(t)) out.add(t);
        }
        return out;
    }

    public List<? extends class_1657> method_18456() {
        List<class_1657> out = new ArrayList<>();
        for (class_1297 e : entities.values()) if (e instanceof class_1657 p && !e.method_31481()) out.add(p);
        return out;
    }

    /** Ticks every entity that is not removed, then drops the removed ones. */
    public void tickEntities() {
        for (class_1297 e : new ArrayList<>(entities.values())) if (!e.method_31481()) e.method_5773();
        entities.values().removeIf(class_1297::method_31481);
    }

    // ---- blocks
    private static long key(int x, int y, int z) { return ((long) (x & 0x3FFFFFF) << 38) | ((long) (z & 0x3FFFFFF) << 12) | (y & 0xFFF); }
    private static long key(class_2338 p) { return key(p.method_10263(), p.method_10264(), p.method_10260()); }

    protected class_2680 generated(int x, int y, int z) {
        return floorState != null && y <= floorY && y > floorY - 4 ? floorState : class_2246.field_10124.method_9564();
    }

    public class_2680 method_8320(class_2338 pos) {
        class_2680 s = blocks.get(key(pos));
        return s != null ? s : generated(pos.method_10263(), pos.method_10264(), pos.method_10260());
    }

    /**
     * Unlike vanilla, the flags are ignored: no neighbour or shape updates happen and nothing is
     * sent to clients.
     */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        int x = pos.method_10263(), y = pos.method_10264(), z = pos.method_10260();
        if (y < method_31607() || y >= method_31600()) return false;
        class_2680 old = method_8320(pos);
        if (old == state) return false;
        class_2338 at = new class_2338(x, y, z);
        // Writing back the generated state drops the stored entry. For example, with a floor at
        // 63, putting back at y 70 the state generated() gives there leaves nothing stored for
        // that spot.
        if (state == generated(x, y, z)) blocks.remove(key(at)); else blocks.put(key(at), state);
        if (!state.method_26215()) topY = Math.max(topY, y);
        if (old.method_26204() != state.method_26204()) {
            old.method_26204().method_9536(old, this, at, state, false);
            if (state.method_26204() instanceof class_2343 eb && !field_9236) {
                class_2586 be = eb.method_10123(at, state);
                if (be != null) method_8438(be);
            }
        } else {
            class_2586 be = blockEntities.get(key(at));
            if (be != null) be.state = state;
        }
        return true;
    }

    public boolean method_8501(class_2338 pos, class_2680 state) { return method_8652(pos, state, 3); }
    /**
     * Unlike vanilla, a block's fluid is not left in its place.
     */
    public boolean method_8650(class_2338 pos, boolean moving) { return method_8652(pos, class_2246.field_10124.method_9564(), 3); }

    /**
     * Unlike vanilla, no break sound or particles are played, and any fluid in the block is not
     * left behind.
     */
    public boolean method_22352(class_2338 pos, boolean drop) {
        class_2680 state = method_8320(pos);
        if (state.method_26215()) return false;
        if (drop) class_2248.method_9497(state, this, pos);
        return method_8652(pos, class_2246.field_10124.method_9564(), 3);
    }

    public class_2586 method_8321(class_2338 pos) { return blockEntities.get(key(pos)); }

    public void method_8438(class_2586 be) {
        be.method_31662(this);
        blockEntities.put(key(be.method_11016()), be);
    }

    public void method_8544(class_2338 pos) { blockEntities.remove(key(pos)); }

    /**
     * Unlike vanilla's heightmaps, the type is ignored. The scan runs down from the highest
     * non-air block ever set, which is never lowered on removal, or from the floor. It returns one
     * above the first non-air state, or the minimum Y when all are air.
     */
    public int method_8624(class_2902.class_2903 type, int x, int z) {
        int top = Math.max(topY, floorState != null ? floorY : method_31607());
        class_2338.class_2339 p = new class_2338.class_2339();
        for (int y = Math.min(top, method_31600() - 1); y >= method_31607(); y--) if (!method_8320(p.method_10103(x, y, z)).method_26215()) return y + 1;
        return method_31607();
    }

    /** Loaded (a client level): within the render distance of a player in this level; a server level answers from its loaded chunks. */
    public boolean method_8393(int chunkX, int chunkZ) {
        int view = class_310.method_1551().field_1690.method_42503().method_41753();
        for (class_1657 p : method_18456())
            if (Math.abs((p.method_24515().method_10263() >> 4) - chunkX) <= view && Math.abs((p.method_24515().method_10260() >> 4) - chunkZ) <= view) return true;
        return false;
    }

    /**
     * Unlike vanilla, which returns the loaded chunk, each call builds a new chunk object and
     * ignores the status.
     */
    public class_2791 method_22342(int chunkX, int chunkZ, class_2806 status) { return new class_2791(this, new class_1923(chunkX, chunkZ)); }

    /** The structure start of this structure in this chunk, if one was placed (server levels only). */
    protected class_3449 startAt(class_1923 chunk, class_3195 structure) { return null; }
    protected Map<class_3195, class_3449> startsAt(class_1923 chunk) { return Map.of(); }

    public Iterable<class_265> method_20812(class_1297 entity, class_238 box) {
        List<class_265> out = new ArrayList<>();
        int x0 = (int) Math.floor(box.field_1323) - 1, x1 = (int) Math.floor(box.field_1320) + 1, y0 = (int) Math.floor(box.field_1322) - 1,
            y1 = (int) Math.floor(box.field_1325) + 1, z0 = (int) Math.floor(box.field_1321) - 1, z1 = (int) Math.floor(box.field_1324) + 1;
        for (int x = x0; x <= x1; x++) for (int y = y0; y <= y1; y++) for (int z = z0; z <= z1; z++) {
            class_2338 p = new class_2338(x, y, z);
            class_265 s = method_8320(p).method_26220(this, p);
            if (s.method_1110()) continue;
            class_265 moved = s.method_1096(x, y, z);
            for (class_238 b : moved.method_1090()) if (class_259.overlaps(b, box)) { out.add(moved); break; }
        }
        return out;
    }

    /** Block ray: walks the blocks the segment crosses and returns the first face hit (or a miss at the end). */
    public class_3965 method_17742(class_3959 c) {
        class_243 a = c.from, b = c.to;
        double dx = b.field_1352 - a.field_1352, dy = b.field_1351 - a.field_1351, dz = b.field_1350 - a.field_1350;
        int x = (int) Math.floor(a.field_1352), y = (int) Math.floor(a.field_1351), z = (int) Math.floor(a.field_1350);
        int ex = (int) Math.floor(b.field_1352), ey = (int) Math.floor(b.field_1351), ez = (int) Math.floor(b.field_1350);
        int sx = dx > 0 ? 1 : -1, sy = dy > 0 ? 1 : -1, sz = dz > 0 ? 1 : -1;
        double tdx = dx == 0 ? Double.MAX_VALUE : Math.abs(1 / dx), tdy = dy == 0 ? Double.MAX_VALUE : Math.abs(1 / dy), tdz = dz == 0 ? Double.MAX_VALUE : Math.abs(1 / dz);
        double tmx = dx == 0 ? Double.MAX_VALUE : tdx * (sx > 0 ? x + 1 - a.field_1352 : a.field_1352 - x);
        double tmy = dy == 0 ? Double.MAX_VALUE : tdy * (sy > 0 ? y + 1 - a.field_1351 : a.field_1351 - y);
        double tmz = dz == 0 ? Double.MAX_VALUE : tdz * (sz > 0 ? z + 1 - a.field_1350 : a.field_1350 - z);
        // Capped at 4096 cells, unlike vanilla's traversal; a longer segment ends in a miss at its
        // end point.
        for (int steps = 0; steps < 4096; steps++) {
            class_2338 p = new class_2338(x, y, z);
            class_2680 st = method_8320(p);
            class_265 shape = st.method_26220(this, p);
            if (shape.method_1110() && c.fluid != class_3959.class_242.field_1348 && !st.method_26227().method_15769()) shape = class_259.method_1077();
            class_3965 hit = class_259.clip(shape.method_1096(x, y, z), a, dx, dy, dz, p);
            if (hit != null) return hit;
            if (x == ex && y == ey && z == ez) break;
            if (tmx < tmy && tmx < tmz) { if (tmx > 1) break; x += sx; tmx += tdx; }
            else if (tmy < tmz) { if (tmy > 1) break; y += sy; tmy += tdy; }
            else { if (tmz > 1) break; z += sz; tmz += tdz; }
        }
        return class_3965.method_17778(b, class_259.face(-dx, -dy, -dz), class_2338.method_49637(b.field_1352, b.field_1351, b.field_1350));
    }

    // ---- explosions

    public class_1927 method_8537(class_1297 source, double x, double y, double z, float radius, boolean fire, class_7867 interaction) {
        class_1927 e = new class_1927(this, source, x, y, z, radius, fire, interaction);
        e.method_8348();
        e.method_8350(true);
        return e;
    }

    /**
     * Two kinds only, while vanilla also has block and TNT interactions.
     */
    public enum class_7867 { NONE, MOB }
}
