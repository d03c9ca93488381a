// Stand-in for Minecraft's EntityType (class_1299): only what jcraft_scr uses.
package net.minecraft;

import java.util.*;

public class class_1299<T extends class_1297> {
    public static final class_1299<class_1657> field_6097 = register("player", class_1300.<class_1657>method_5902(class_1311.field_17715).method_5904().method_17687(0.6F, 1.8F).method_27299(32).method_27300(2));
    public static final class_1299<class_1542> field_6052 = register("item", class_1300.<class_1542>method_5903(class_1542::new, class_1311.field_17715).method_17687(0.25F, 0.25F).method_27299(6).method_27300(20));
    public static final class_1299<class_1531> field_6131 = register("armor_stand", class_1300.<class_1531>method_5903(class_1531::new, class_1311.field_17715).method_17687(0.5F, 1.975F).method_27299(10));
    public static final class_1299<class_1481> field_6113 = register("turtle", class_1300.<class_1481>method_5903(class_1481::new, class_1311.field_6294).method_17687(1.2F, 0.4F).method_27299(10));
    public static final class_1299<class_1510> field_6116 = register("ender_dragon", class_1300.<class_1510>method_5903(class_1510::new, class_1311.field_6302).method_19947().method_17687(16.0F, 8.0F).method_27299(10));
    /**
     * Unlike Minecraft, which also makes the wither immune to wither-rose blocks, this builder
     * records no immune blocks.
     */
    public static final class_1299<class_1528> field_6119 = register("wither", class_1300.<class_1528>method_5903(class_1528::new, class_1311.field_6302).method_19947().method_17687(0.9F, 3.5F).method_27299(10));
    public static final class_1299<class_1642> field_6051 = register("zombie", class_1300.<class_1642>method_5903(class_1642::new, class_1311.field_6302).method_17687(0.6F, 1.95F).method_27299(8));
    static {
        class_5132.register(field_6051, class_1642.method_26940().method_26866());
        class_5132.register(field_6097, class_1657.method_26956().method_26866());
        class_5132.register(field_6131, class_1309.method_26827().method_26866());
        class_5132.register(field_6113, class_1481.method_26896().method_26866());
        class_5132.register(field_6116, class_1308.method_26828().method_26868(class_5134.field_23716, 200.0).method_26866());
        class_5132.register(field_6119, class_1308.method_26828().method_26868(class_5134.field_23716, 300.0).method_26868(class_5134.field_23719, 0.6)
                .method_26868(class_5134.field_23717, 40.0).method_26868(class_5134.field_23724, 4.0).method_26866());
    }
    private final class_4049<T> factory;
    private final class_1311 category;
    private final class_4048 dimensions;
    private final boolean serialize, fireImmune;
    private final int range;
    private String descriptionId;

    public class_1299(class_4049<T> factory, class_1311 category, boolean serialize, boolean fireImmune, class_4048 dimensions, int range) {
        this.factory = factory; this.category = category; this.serialize = serialize; this.fireImmune = fireImmune;
        this.dimensions = dimensions; this.range = range;
    }
    private static <T extends class_1297> class_1299<T> register(String id, class_1300<T> b) {
        return class_2378.method_10230(class_7923.field_41177, new class_2960("minecraft", id), b.method_5905(id));
    }
    public T method_5883(class_1937 level) { return factory == null ? null : factory.create(this, level); }
    public class_4048 method_18386() { return dimensions; }
    public int method_18387() { return range; }
    public boolean method_5893() { return serialize; }
    public boolean method_19946() { return fireImmune; }
    public class_1311 method_5891() { return category; }
    public String method_5882() {
        if (descriptionId == null) {
            class_2960 id = class_7923.field_41177.method_10221(this);
            if (id == null) return "entity.unregistered";
            descriptionId = "entity." + id.method_12836() + "." + id.method_12832().replace('/', '.');
        }
        return descriptionId;
    }
    public class_2561 method_5897() { return class_2561.method_43471(method_5882()); }
    public boolean method_20210(class_6862<class_1299<?>> tag) { return class_7923.field_41177.method_47983(this).method_40220(tag); }
    // Recreates a saved entity from its "id" (see class_1297.method_5662).
    public static Optional<class_1297> method_5892(class_2487 t, class_1937 level) {
        class_2960 id = class_2960.method_12829(t.method_10558("id"));
        class_1299<?> type = id == null ? null : class_7923.field_41177.method_17966(id).orElse(null);
        class_1297 e = type == null ? null : type.method_5883(level);
        if (e != null) e.method_5651(t);
        return Optional.ofNullable(e);
    }
    @Override public String toString() { return method_5882(); }

    public static class class_1300<T extends class_1297> {
        private final class_4049<T> factory;
        private final class_1311 category;
        private boolean serialize = true, fireImmune;
        private class_4048 dimensions = class_4048.method_18384(0.6F, 1.8F);
        private int range = 5;

        private class_1300(class_4049<T> factory, class_1311 category) { this.factory = factory; this.category = category; }
        public static <T extends class_1297> class_1300<T> method_5903(class_4049<T> factory, class_1311 category) { return new class_1300<>(factory, category); }
        public static <T extends class_1297> class_1300<T> method_5902(class_1311 category) { return new class_1300<>(null, category); }
        public class_1300<T> method_5904() { serialize = false; return this; }
        public class_1300<T> method_17687(float w, float h) { dimensions = class_4048.method_18384(w, h); return this; }
        public class_1300<T> method_19947() { fireImmune = true; return this; }
        public class_1300<T> method_27299(int r) { range = r; return this; }
        /**
         * The interval argument is ignored here, unlike Minecraft's builder, which stores it on
         * the built type.
         */
        public class_1300<T> method_27300(int i) { return this; }
        /**
         * The id is not used here, unlike Minecraft's builder, which also looks up the data-fixer
         * type for the id when the type is saved.
         */
        public class_1299<T> method_5905(String id) { return new class_1299<>(factory, category, serialize, fireImmune, dimensions, range); }
    }

    public static interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 level);
    }
}
