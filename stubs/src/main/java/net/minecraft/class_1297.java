// Stand-in for Minecraft's Entity (class_1297): only what jcraft_scr uses.
package net.minecraft;

import net.minecraft.server.MinecraftServer;
import java.util.*;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class class_1297 {
    private static final AtomicInteger IDS = new AtomicInteger();
    protected static final class_2940<Byte> field_5990 = class_2945.method_12791(class_1297.class, class_2943.field_13319);
    protected static final class_2940<class_4050> field_18064 = class_2945.method_12791(class_1297.class, class_2943.field_18238);
    public boolean field_5960;
    public int field_6008;
    protected final class_2945 field_6011;
    public int field_6012;
    public float field_6017;
    public boolean field_6037;
    public double field_6014, field_6036, field_5969;
    public float field_5982, field_6004;
    protected final class_5819 field_5974 = class_5819.method_43047();
    private final class_1299<?> type;
    private class_1937 level;
    private int id = IDS.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private class_243 delta = class_243.field_1353;
    private float yRot, xRot;
    private class_238 bb;
    private class_4048 field_18065;
    private float field_18066;
    private boolean onGround, invulnerable;
    private int fireTicks;
    private class_5529 removal;
    private class_1297 vehicle;
    private final List<class_1297> passengers = new ArrayList<>();
    private final Set<String> tags = new LinkedHashSet<>();
    private class_2561 customName;

    public class_1297(class_1299<?> type, class_1937 level) {
        this.type = type;
        this.level = level;
        this.field_18065 = type.method_18386();
        field_6011 = new class_2945(this);
        field_6011.method_12784(field_5990, (byte) 0);
        field_6011.method_12784(field_18064, class_4050.field_18076);
        method_5693();
        method_5814(0, 0, 0);
        field_18066 = method_18378(class_4050.field_18076, field_18065);
    }
    protected abstract void method_5693();
    protected abstract void method_5749(class_2487 tag);
    protected abstract void method_5652(class_2487 tag);
    public void method_5674(class_2940<?> key) { if (key == field_18064) method_18382(); }

    public int method_5628() { return id; }
    public void method_5838(int id) { this.id = id; }
    public UUID method_5667() { return uuid; }
    public void method_5826(UUID uuid) { this.uuid = uuid; }
    public class_1299<?> method_5864() { return type; }
    public class_1937 method_37908() { return level; }
    public void method_51502(class_1937 level) { this.level = level; }
    public MinecraftServer method_5682() { return level.method_8503(); }
    public class_8109 method_48923() { return level.method_48963(); }

    // ---- position, rotation, velocity, box
    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public class_243 method_19538() { return new class_243(x, y, z); }
    public class_2338 method_24515() { return class_2338.method_49637(x, y, z); }
    public void method_5814(double x, double y, double z) { this.x = x; this.y = y; this.z = z; bb = field_18065.method_30231(x, y, z); }
    public void method_5808(double x, double y, double z, float yRot, float xRot) {
        method_5814(x, y, z); field_6014 = x; field_6036 = y; field_5969 = z;
        method_36456(yRot); method_36457(xRot); field_5982 = this.yRot; field_6004 = this.xRot;
    }
    public void method_5859(double x, double y, double z) { method_5808(x, y, z, yRot, xRot); }
    public class_243 method_30950(float t) { return new class_243(field_6014 + (x - field_6014) * t, field_6036 + (y - field_6036) * t, field_5969 + (z - field_5969) * t); }
    public float method_5751() { return field_18066; }
    public double method_23320() { return y + field_18066; }
    public class_243 method_33571() { return new class_243(x, y + field_18066, z); }
    public float method_36454() { return yRot; }
    public float method_36455() { return xRot; }
    public void method_36456(float r) { if (Float.isFinite(r)) yRot = r; }
    public void method_36457(float r) { if (Float.isFinite(r)) xRot = r; }
    public void method_5847(float r) { }
    public class_1269 method_5688(class_1657 player, class_1268 hand) { return class_1269.field_5811; }
    public class_243 method_5720() { return method_5631(xRot, yRot); }
    protected final class_243 method_5631(float xr, float yr) {
        double f = Math.toRadians(xr), g = Math.toRadians(-yr), h = Math.cos(g), i = Math.sin(g), j = Math.cos(f), k = Math.sin(f);
        return new class_243(i * j, -k, h * j);
    }
    public class_243 method_18798() { return delta; }
    public void method_18799(class_243 v) { delta = v; }
    public void method_18800(double x, double y, double z) { delta = new class_243(x, y, z); }
    protected void method_5785() { field_6037 = true; }
    public class_238 method_5829() { return bb; }
    public float method_17681() { return field_18065.field_18067; }
    public float method_17682() { return field_18065.field_18068; }
    public boolean method_24828() { return onGround; }
    public double method_5707(class_243 v) { return method_5649(v.field_1352, v.field_1351, v.field_1350); }
    public double method_5858(class_1297 e) { return method_5649(e.x, e.y, e.z); }
    public double method_5649(double x, double y, double z) { double a = this.x - x, b = this.y - y, c = this.z - z; return a * a + b * b + c * c; }
    public float method_5739(class_1297 e) { return (float) Math.sqrt(method_5858(e)); }

    // ---- pose and size
    public class_4050 method_18376() { return field_6011.method_12789(field_18064); }
    public void method_18380(class_4050 p) { field_6011.method_12778(field_18064, p); }
    public class_4048 method_18377(class_4050 pose) { return type.method_18386(); }
    protected float method_18378(class_4050 pose, class_4048 d) { return d.field_18068 * 0.85F; }
    /**
     * Only resizes in place, while Minecraft's refreshDimensions also moves the entity on the
     * server when it grows.
     */
    public void method_18382() {
        class_4050 pose = method_18376();
        field_18065 = method_18377(pose);
        field_18066 = method_18378(pose, field_18065);
        method_5814(x, y, z);
    }

    // ---- movement: swept axis-by-axis against the level's block collision boxes
    public void method_5784(class_1313 mover, class_243 d) {
        if (field_5960) { method_5814(x + d.field_1352, y + d.field_1351, z + d.field_1350); return; }
        double[] e = {bb.field_1323, bb.field_1322, bb.field_1321, bb.field_1320, bb.field_1325, bb.field_1324};
        double[] want = {d.field_1352, d.field_1351, d.field_1350}, got = new double[3];
        List<double[]> boxes = blockBoxes(e, want);
        int[] order = Math.abs(want[0]) < Math.abs(want[2]) ? new int[]{1, 2, 0} : new int[]{1, 0, 2};
        for (int a : order) {
            got[a] = clip(a, want[a], e, boxes);
            e[a] += got[a]; e[a + 3] += got[a];
        }
        boolean hx = got[0] != want[0], vert = got[1] != want[1], hz = got[2] != want[2];
        onGround = vert && want[1] < 0;
        method_5814(x + got[0], y + got[1], z + got[2]);
        if (hx || vert || hz) delta = new class_243(hx ? 0 : delta.field_1352, vert ? 0 : delta.field_1351, hz ? 0 : delta.field_1350);
        if (onGround) {
            if (field_6017 > 0) method_5747(field_6017, 1.0F, method_48923().method_48827());
            field_6017 = 0;
        } else if (got[1] < 0) field_6017 -= (float) got[1];
    }
    private List<double[]> blockBoxes(double[] e, double[] d) {
        List<double[]> out = new ArrayList<>();
        int x0 = floor(Math.min(e[0], e[0] + d[0]) - 1e-7), x1 = floor(Math.max(e[3], e[3] + d[0]) + 1e-7);
        int y0 = floor(Math.min(e[1], e[1] + d[1]) - 1e-7) - 1, y1 = floor(Math.max(e[4], e[4] + d[1]) + 1e-7);
        int z0 = floor(Math.min(e[2], e[2] + d[2]) - 1e-7), z1 = floor(Math.max(e[5], e[5] + d[2]) + 1e-7);
        // A sweep over more than 32768 block cells gathers no boxes, so the move passes through
        // blocks, while Minecraft collides however far the move goes.
        if ((long) (x1 - x0 + 1) * (y1 - y0 + 1) * (z1 - z0 + 1) > 32768) return out;
        for (int bx = x0; bx <= x1; bx++) for (int by = y0; by <= y1; by++) for (int bz = z0; bz <= z1; bz++) {
            class_2338 p = new class_2338(bx, by, bz);
            class_2680 s = level.method_8320(p);
            class_265 shape = s == null ? null : s.method_26220(level, p);
            if (shape == null || shape.method_1110()) continue;
            for (class_238 b : shape.method_1090())
                out.add(new double[]{b.field_1323 + bx, b.field_1322 + by, b.field_1321 + bz, b.field_1320 + bx, b.field_1325 + by, b.field_1324 + bz});
        }
        return out;
    }
    private static double clip(int a, double d, double[] e, List<double[]> boxes) {
        int b = (a + 1) % 3, c = (a + 2) % 3;
        for (double[] k : boxes) {
            if (Math.abs(d) < 1e-7) return 0;
            if (k[b + 3] <= e[b] + 1e-7 || k[b] >= e[b + 3] - 1e-7 || k[c + 3] <= e[c] + 1e-7 || k[c] >= e[c + 3] - 1e-7) continue;
            if (d > 0 && k[a] >= e[a + 3] - 1e-7) d = Math.min(d, k[a] - e[a + 3]);
            else if (d < 0 && k[a + 3] <= e[a] + 1e-7) d = Math.max(d, k[a + 3] - e[a]);
        }
        return d;
    }
    static int floor(double v) { return (int) Math.floor(v); }
    /**
     * Always false here, while Minecraft's Entity hands the fall on to its passengers before
     * returning false.
     */
    public boolean method_5747(float fall, float mult, class_1282 source) { return false; }
    /**
     * Always false with no setter, while Minecraft reads a synced no-gravity flag.
     */
    public boolean method_5740() { return false; }

    // ---- fluids and fire
    public boolean method_5771() { return touches(class_3486.field_15518); }
    public boolean method_5799() { return touches(class_3486.field_15517); }
    public boolean method_5869() {
        class_2680 s = level.method_8320(class_2338.method_49637(x, y + field_18066 - 0.11, z));
        return s != null && s.method_26227().method_15767(class_3486.field_15517);
    }
    private boolean touches(class_6862<class_3611> fluid) {
        for (int bx = floor(bb.field_1323 + 0.001); bx <= floor(bb.field_1320 - 0.001); bx++)
            for (int by = floor(bb.field_1322 + 0.001); by <= floor(bb.field_1325 - 0.001); by++)
                for (int bz = floor(bb.field_1321 + 0.001); bz <= floor(bb.field_1324 - 0.001); bz++) {
                    class_2680 s = level.method_8320(new class_2338(bx, by, bz));
                    if (s != null && s.method_26227().method_15767(fluid)) return true;
                }
        return false;
    }
    public boolean method_5753() { return type.method_19946(); }
    /**
     * Applies no fire-protection reduction, which Minecraft applies to living entities before
     * comparing.
     */
    public void method_5639(int seconds) { fireTicks = Math.max(fireTicks, seconds * 20); }
    public boolean method_5809() { return !method_5753() && (fireTicks > 0 || method_5795(0)); }
    public void method_5730() {
        if (method_5753()) return;
        method_5639(15);
        method_5643(method_48923().method_48817(), 4.0F);
    }

    // ---- shared flags
    protected boolean method_5795(int i) { return (field_6011.method_12789(field_5990) & 1 << i) != 0; }
    protected void method_5729(int i, boolean v) {
        byte b = field_6011.method_12789(field_5990);
        field_6011.method_12778(field_5990, (byte) (v ? b | 1 << i : b & ~(1 << i)));
    }
    public boolean method_5715() { return method_5795(1); }
    public void method_5660(boolean v) { method_5729(1, v); }
    public boolean method_5624() { return method_5795(3); }
    public boolean method_5681() { return method_5795(4); }
    public boolean method_5851() { return method_5795(6); }
    public void method_5834(boolean v) { method_5729(6, v); }
    public void method_5684(boolean v) { invulnerable = v; }

    // ---- damage
    public boolean method_5643(class_1282 source, float amount) {
        if (method_5679(source)) return false;
        method_5785();
        return false;
    }
    public boolean method_5679(class_1282 s) {
        return method_31481() || invulnerable && !s.method_48789(class_8103.field_42242) && !s.method_5530()
                || s.method_48789(class_8103.IS_FIRE) && method_5753();
    }

    // ---- ticking and removal
    public void method_5773() { method_5670(); }
    /**
     * Water neither puts out fire nor clears fall distance here, and there is no portal, freezing
     * or below-world handling, all of which Minecraft's baseTick does.
     */
    public void method_5670() {
        field_6014 = x; field_6036 = y; field_5969 = z; field_5982 = yRot; field_6004 = xRot;
        field_6012++;
        if (vehicle != null) { if (vehicle.method_31481()) method_29239(); else vehicle.method_5865(this); }
        if (fireTicks > 0) {
            if (method_5753()) fireTicks = Math.max(0, fireTicks - 4);
            else { if (fireTicks % 20 == 0 && !method_5771()) method_5643(method_48923().method_48813(), 1.0F); fireTicks--; }
        }
        if (method_5771()) { method_5730(); field_6017 *= 0.5F; }
        if (!level.field_9236) method_5729(0, fireTicks > 0);
    }
    public void method_5650(class_5529 reason) { method_31745(reason); }
    public void method_31745(class_5529 reason) {
        if (removal == null) removal = reason;
        method_5772();
        method_29239();
    }
    public void method_31472() { method_5650(class_5529.field_26999); }
    public void method_5768() { method_5650(class_5529.field_26998); }
    public boolean method_31481() { return removal != null; }
    public boolean method_5805() { return !method_31481(); }

    // ---- riding
    public boolean method_5804(class_1297 v) {
        // Refuses only a direct loop, while Minecraft follows the vehicle's whole chain upward,
        // checks canRide and canAddPassenger, and sets the pose to standing.
        if (v == this || v == vehicle || v.vehicle == this) return false;
        method_29239();
        vehicle = v;
        v.passengers.add(this);
        v.method_5865(this);
        return true;
    }
    public void method_29239() { if (vehicle != null) { class_1297 v = vehicle; vehicle = null; v.passengers.remove(this); } }
    public void method_5772() { for (class_1297 p : new ArrayList<>(passengers)) p.method_29239(); }
    public boolean method_5765() { return vehicle != null; }
    public class_1297 method_5854() { return vehicle; }
    public List<class_1297> method_5685() { return Collections.unmodifiableList(passengers); }
    public void method_5865(class_1297 p) { p.method_5814(x, y + field_18065.field_18068 * 0.75, z); }

    // ---- names, teams, tags, commands
    public class_2561 method_5477() { return customName != null ? customName : method_23315(); }
    public class_2561 method_5476() { return method_5477(); }
    protected class_2561 method_23315() { return type.method_5897(); }
    public class_2561 method_5797() { return customName; }
    public void method_5665(class_2561 name) { customName = name; }
    public String method_5820() { return uuid.toString(); }
    public class_270 method_5781() { return level.method_8428().method_1164(method_5820()); }
    public boolean method_5722(class_1297 other) { return other != null && method_5645(other.method_5781()); }
    public boolean method_5645(class_270 team) { class_270 t = method_5781(); return t != null && t.method_1206(team); }
    public Set<String> method_5752() { return tags; }
    public boolean method_5780(String tag) { return tags.size() < 1024 && tags.add(tag); }
    public void method_43496(class_2561 message) { }
    public boolean method_5687(int level) { return false; }
    public boolean method_7325() { return false; }
    public void method_5694(class_1657 player) { }
    public boolean method_5863() { return false; }
    public class_1542 method_5699(class_1799 stack, float yOffset) {
        if (stack.method_7960() || level.field_9236) return null;
        class_1542 item = new class_1542(level, x, y + yOffset, z, stack);
        item.method_6988();
        level.method_8649(item);
        return item;
    }

    // ---- save / load (flat keys; subclasses add theirs through method_5652 / method_5749)
    public class_2487 method_5647(class_2487 t) {
        t.method_10549("PosX", x); t.method_10549("PosY", y); t.method_10549("PosZ", z);
        t.method_10549("MotionX", delta.field_1352); t.method_10549("MotionY", delta.field_1351); t.method_10549("MotionZ", delta.field_1350);
        t.method_10548("Yaw", yRot); t.method_10548("Pitch", xRot);
        t.method_10548("FallDistance", field_6017);
        t.method_10569("Fire", fireTicks);
        t.method_10556("OnGround", onGround);
        t.method_10556("Invulnerable", invulnerable);
        t.method_10556("Glowing", method_5851());
        t.method_25927("UUID", uuid);
        if (customName != null) t.method_10582("CustomName", customName.getString());
        // Tags are joined with newlines, so a tag containing a newline loads back as several,
        // while Minecraft saves them as a list.
        if (!tags.isEmpty()) t.method_10582("Tags", String.join("\n", tags));
        method_5652(t);
        return t;
    }
    public void method_5651(class_2487 t) {
        if (t.method_25928("UUID")) uuid = t.method_25926("UUID");
        method_5808(t.method_10574("PosX"), t.method_10574("PosY"), t.method_10574("PosZ"), t.method_10583("Yaw"), t.method_10583("Pitch"));
        delta = new class_243(t.method_10574("MotionX"), t.method_10574("MotionY"), t.method_10574("MotionZ"));
        field_6017 = t.method_10583("FallDistance");
        fireTicks = t.method_10550("Fire");
        onGround = t.method_10577("OnGround");
        invulnerable = t.method_10577("Invulnerable");
        method_5834(t.method_10577("Glowing"));
        if (t.method_10545("CustomName")) customName = class_2561.method_43470(t.method_10558("CustomName"));
        tags.clear();
        if (t.method_10545("Tags")) tags.addAll(Arrays.asList(t.method_10558("Tags").split("\n")));
        method_5749(t);
    }
    public boolean method_5662(class_2487 t) {
        class_2960 key = class_7923.field_41177.method_10221(type);
        if (method_31481() || !type.method_5893() || key == null) return false;
        t.method_10582("id", key.toString());
        method_5647(t);
        return true;
    }

    // ---- client mirroring (host tracker): copy this server entity's state into its client copy
    public void mirrorTo(class_1297 c) {
        c.field_6014 = field_6014; c.field_6036 = field_6036; c.field_5969 = field_5969;
        c.field_5982 = field_5982; c.field_6004 = field_6004; c.yRot = yRot; c.xRot = xRot;
        c.method_5814(x, y, z);
        c.delta = delta; c.onGround = onGround; c.fireTicks = fireTicks; c.field_6017 = field_6017;
        c.invulnerable = invulnerable; c.customName = customName;
        c.tags.clear(); c.tags.addAll(tags);
        field_6011.copyTo(c.field_6011);
    }
    @Override public boolean equals(Object o) { return o instanceof class_1297 e && e.id == id; }
    @Override public int hashCode() { return id; }
    @Override public String toString() { return getClass().getSimpleName() + "[id=" + id + ", " + String.format(Locale.ROOT, "%.2f, %.2f, %.2f", x, y, z) + "]"; }

    public static enum class_5529 {
        field_26998, field_26999;
    }
}
