// Stand-in for Minecraft's ItemEntity (class_1542): only what jcraft_scr uses.
package net.minecraft;

public class class_1542 extends class_1297 {
    private static final class_2940<class_1799> field_7199 = class_2945.method_12791(class_1542.class, class_2943.field_13322);
    private int age, pickupDelay;
    private int health = 5;

    public class_1542(class_1299<? extends class_1542> type, class_1937 level) { super(type, level); }
    public class_1542(class_1937 level, double x, double y, double z, class_1799 stack) {
        this(level, x, y, z, stack, level.field_9229.method_43058() * 0.2 - 0.1, 0.2, level.field_9229.method_43058() * 0.2 - 0.1);
    }
    public class_1542(class_1937 level, double x, double y, double z, class_1799 stack, double dx, double dy, double dz) {
        this(class_1299.field_6052, level);
        method_5814(x, y, z);
        method_18800(dx, dy, dz);
        method_6979(stack);
    }
    @Override protected void method_5693() { field_6011.method_12784(field_7199, class_1799.field_8037); }
    public class_1799 method_6983() { return field_6011.method_12789(field_7199); }
    public void method_6979(class_1799 s) { field_6011.method_12778(field_7199, s); }
    public void method_6982(int d) { pickupDelay = d; }
    public void method_6988() { pickupDelay = 10; }
    public boolean hasPickUpDelay() { return pickupDelay > 0; }
    // Never despawns (vanilla's setUnlimitedLifetime: age -32768 stops the ageing).
    public void method_35190() { age = -32768; }
    public int method_6985() { return age; }
    @Override public boolean method_5753() { return method_6983().method_7909().method_24358() || super.method_5753(); }

    /**
     * Unlike vanilla, stacks never merge with nearby item entities and nothing floats in water or
     * lava.
     */
    @Override
    public void method_5773() {
        if (method_6983().method_7960()) { method_31472(); return; }
        super.method_5773();
        if (pickupDelay > 0 && pickupDelay != 32767) pickupDelay--;
        if (!method_37908().field_9236) {
            class_243 v = method_18798();
            if (!method_5740()) method_18800(v.field_1352, v.field_1351 - 0.04, v.field_1350);
            if (!method_24828() || v.method_1027() > 1.0E-5 || (field_6012 + method_5628()) % 4 == 0) {
                float f = method_24828() ? 0.6F * 0.98F : 0.98F;
                method_5784(class_1313.field_6308, method_18798());
                v = method_18798();
                method_18800(v.field_1352 * f, v.field_1351 * 0.98, v.field_1350 * f);
                if (method_24828() && v.field_1351 < 0) method_18800(v.field_1352 * f, -v.field_1351 * 0.98 * 0.5, v.field_1350 * f);
            }
        }
        if (age != -32768) age++;
        if (!method_37908().field_9236 && age >= 6000) method_31472();
    }
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (method_5679(source) || method_37908().field_9236) return false;
        if (method_6983().method_7909().method_24358() && source.method_48789(class_8103.IS_FIRE)) return false;
        method_5785();
        health = (int) (health - amount);
        if (health <= 0) method_31472();
        return true;
    }
    /**
     * Vanilla also checks the target player, awards the pickup stat and plays the take animation;
     * this stub does none of these.
     */
    @Override
    public void method_5694(class_1657 player) {
        if (method_37908().field_9236 || pickupDelay > 0) return;
        class_1799 s = method_6983();
        if (player.method_31548().method_7394(s) && s.method_7960()) method_31472();
    }
    /**
     * Vanilla writes these three as shorts and also saves thrower and owner UUIDs; here they are
     * ints and no UUIDs are stored.
     */
    @Override
    protected void method_5652(class_2487 t) {
        t.method_10569("Age", age);
        t.method_10569("PickupDelay", pickupDelay);
        t.method_10569("Health", health);
        if (!method_6983().method_7960()) t.method_10566("Item", method_6983().method_7953(new class_2487()));
    }
    @Override
    protected void method_5749(class_2487 t) {
        age = t.method_10550("Age");
        pickupDelay = t.method_10550("PickupDelay");
        health = t.method_10550("Health");
        method_6979(class_1799.method_7915(t.method_10562("Item")));
        if (method_6983().method_7960()) method_31472();
    }
    @Override
    public void mirrorTo(class_1297 c) {
        super.mirrorTo(c);
        if (c instanceof class_1542 i) { i.age = age; i.pickupDelay = pickupDelay; }
    }
}
