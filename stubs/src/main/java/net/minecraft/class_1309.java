// Stand-in for Minecraft's LivingEntity (class_1309): only what jcraft_scr uses.
package net.minecraft;

import dev.architectury.event.events.common.EntityEvent;
import java.util.*;

public abstract class class_1309 extends class_1297 {
    protected static final class_2940<Byte> field_6257 = class_2945.method_12791(class_1309.class, class_2943.field_13319);
    private static final class_2940<Float> field_6247 = class_2945.method_12791(class_1309.class, class_2943.field_13320);
    public float field_6241, field_6259, field_6283, field_6220;
    public int field_6235, field_6213;
    /** lastHurtByPlayerTime: 100 ticks after a player's hit (the kill then counts as the player's). */
    protected int field_6238;
    public float field_6253;
    public boolean field_6272;
    public class_1268 field_6266;
    private final Map<class_1320, class_1324> attributes = new LinkedHashMap<>();
    private final Map<class_1291, class_1293> effects = new LinkedHashMap<>();
    private final class_2371<class_1799> hands = class_2371.method_10213(2, class_1799.field_8037);
    private float absorption;
    protected class_1799 field_6277 = class_1799.field_8037;
    protected int field_6222;

    protected class_1309(class_1299<? extends class_1309> type, class_1937 level) {
        super(type, level);
        class_5132.forType(type).instances().forEach((a, base) -> attributes.put(a, new class_1324(a, base)));
        method_6033(method_6063());
        field_6283 = field_6241 = method_36454();
    }
    @Override protected void method_5693() {
        field_6011.method_12784(field_6257, (byte) 0);
        field_6011.method_12784(field_6247, 1.0F);
    }
    public static class_5132.class_5133 method_26827() {
        return class_5132.method_26861().method_26867(class_5134.field_23716).method_26867(class_5134.field_23718)
                .method_26867(class_5134.field_23719).method_26867(class_5134.field_23724).method_26867(class_5134.field_23725);
    }

    // ---- attributes and health
    public class_1324 method_5996(class_1320 a) { return attributes.get(a); }
    /**
     * An attribute the entity lacks gives its default here, while Minecraft throws
     * IllegalArgumentException when the type's defaults lack it.
     */
    public double method_26825(class_1320 a) { class_1324 i = attributes.get(a); return i != null ? i.method_6194() : a.method_6169(); }
    public float method_6032() { return field_6011.method_12789(field_6247); }
    public void method_6033(float h) { field_6011.method_12778(field_6247, Math.max(0, Math.min(h, method_6063()))); }
    public float method_6063() { return (float) method_26825(class_5134.field_23716); }
    public void method_6025(float a) { if (method_6032() > 0) method_6033(method_6032() + a); }
    public float method_6067() { return absorption; }
    public void method_6073(float a) { absorption = Math.max(0, a); }
    public boolean method_29504() { return method_6032() <= 0; }
    @Override public boolean method_5805() { return !method_31481() && method_6032() > 0; }
    @Override public boolean method_5863() { return !method_31481(); }
    public class_5819 method_6051() { return field_5974; }
    public float method_17825() { return 1.0F; }
    public boolean method_6128() { return method_5795(7); }
    @Override public void method_5847(float r) { field_6241 = r; }

    // ---- damage
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (method_5679(source) || method_37908().field_9236 || method_29504()) return false;
        if (EntityEvent.LIVING_HURT.invoker().hurt(this, source, amount).isFalse()) return false;
        if (source.method_48789(class_8103.IS_FIRE) && method_6059(class_1294.field_5918)) return false;
        boolean fresh = true;
        // Shield blocking is not checked before this point, unlike Minecraft, so a raised shield
        // never cancels or reduces damage here.
        if (field_6008 > 10) {
            if (amount <= field_6253) return false;
            method_6074(source, amount - field_6253);
            field_6253 = amount;
            fresh = false;
        } else {
            field_6253 = amount;
            field_6008 = 20;
            method_6074(source, amount);
            field_6235 = 10;
        }
        class_1297 attacker = source.method_5529();
        // Only the timer is set here; Minecraft also records the attacking player and the last mob
        // that hurt this entity.
        if (attacker instanceof class_1657) field_6238 = 100;
        if (fresh) {
            method_5785();
            if (attacker != null) {
                double dx = attacker.method_23317() - method_23317(), dz = attacker.method_23321() - method_23321();
                while (dx * dx + dz * dz < 1.0E-4) { dx = (Math.random() - Math.random()) * 0.01; dz = (Math.random() - Math.random()) * 0.01; }
                method_6005(0.4, dx, dz);
            }
        }
        if (method_29504() && !method_6095(source)) method_6078(source);
        return true;
    }
    protected void method_6074(class_1282 source, float amount) {
        if (method_5679(source)) return;
        amount = method_6132(source, amount);
        amount = method_6036(source, amount);
        float left = Math.max(amount - absorption, 0);
        method_6073(absorption - (amount - left));
        if (left != 0) method_6033(method_6032() - left);
    }
    protected float method_6132(class_1282 source, float a) {
        if (source.method_48789(class_8103.BYPASSES_ARMOR)) return a;
        // Worn armour loses no durability here, unlike Minecraft, which damages it before applying
        // this formula.
        float armor = (float) method_26825(class_5134.field_23724), f = 2.0F + (float) method_26825(class_5134.field_23725) / 4.0F;
        return a * (1.0F - Math.max(armor * 0.2F, Math.min(armor - a / f, 20.0F)) / 25.0F);
    }
    // Resistance only; armour enchantments are not modelled. The addon's LivingEntityMixin modifies the return.
    protected float method_6036(class_1282 source, float a) {
        class_1293 res = method_6112(class_1294.field_5907);
        if (res != null && !source.method_48789(class_8103.field_42242)) a = Math.max(a * (25 - (res.method_5578() + 1) * 5) / 25.0F, 0.0F);
        return a;
    }
    private boolean method_6095(class_1282 source) {
        if (source.method_48789(class_8103.field_42242)) return false;
        for (class_1268 hand : class_1268.values()) {
            class_1799 s = method_5998(hand);
            if (s.method_31574(class_1802.field_8288)) {
                s.method_7934(1);
                if (this instanceof class_1657 p) p.method_7259(class_3468.field_15372.method_14956(class_1802.field_8288));
                method_6033(1.0F);
                method_6012();
                method_6092(new class_1293(class_1294.field_5924, 900, 1));
                method_6092(new class_1293(class_1294.field_5898, 100, 1));
                method_6092(new class_1293(class_1294.field_5918, 800, 0));
                return true;
            }
        }
        return false;
    }
    public void method_6078(class_1282 source) {
        if (method_31481() || field_6272 || EntityEvent.LIVING_DEATH.invoker().die(this, source).isFalse()) return;
        // No killer credit, death entity event or wither rose comes from this method, unlike
        // Minecraft's die.
        field_6272 = true;
        method_18380(class_4050.field_18082);
        if (!method_37908().field_9236) method_16080(source);
    }
    /** dropAllDeathLoot: loot tables are not rebuilt, so nothing drops here (mods and subclasses add theirs). */
    protected void method_16080(class_1282 source) { }
    protected void method_6108() {
        if (++field_6213 >= 20 && !method_37908().field_9236 && !method_31481() && !(this instanceof class_1657)) method_5650(class_5529.field_26998);
    }
    @Override public void method_5768() { method_5643(method_48923().method_48829(), Float.MAX_VALUE); }
    @Override public boolean method_5747(float fall, float mult, class_1282 source) {
        // Jump Boost does not lower the damage here as in Minecraft, and the result is hurt's
        // answer, where Minecraft returns true whenever the damage is above zero.
        int d = (int) Math.ceil((fall - 3.0F) * mult);
        return d > 0 && method_5643(source, d);
    }
    public void method_6005(double strength, double x, double z) {
        strength *= 1.0 - method_26825(class_5134.field_23718);
        if (strength <= 0) return;
        class_243 v = method_18798(), k = new class_243(x, 0, z).method_1029().method_1021(strength);
        method_18800(v.field_1352 / 2 - k.field_1352, method_24828() ? Math.min(0.4, v.field_1351 / 2 + strength) : v.field_1351, v.field_1350 / 2 - k.field_1350);
    }
    public boolean method_6057(class_1297 e) {
        if (e.method_37908() != method_37908() || e.method_33571().method_1022(method_33571()) > 128) return false;
        return method_37908().method_17742(new class_3959(method_33571(), e.method_33571(), class_3959.class_3960.field_17558, class_3959.class_242.field_1348, this))
                .method_17783() == class_239.class_240.field_1333;
    }

    // ---- effects
    public Collection<class_1293> method_6026() { return effects.values(); }
    public boolean method_6059(class_1291 e) { return effects.containsKey(e); }
    public class_1293 method_6112(class_1291 e) { return effects.get(e); }
    public boolean method_6092(class_1293 i) { return method_37222(i, null); }
    public boolean method_37222(class_1293 i, class_1297 source) {
        // Unlike Minecraft, canBeAffected is not consulted first, so an undead mob accepts poison
        // here, for example.
        class_1293 old = effects.get(i.method_5579());
        if (old == null) { effects.put(i.method_5579(), i); method_6020(i, source); return true; }
        if (old.method_5590(i)) { method_6009(old, true, source); return true; }
        return false;
    }
    public boolean method_6016(class_1291 e) {
        class_1293 i = effects.remove(e);
        if (i != null) method_6129(i);
        return i != null;
    }
    public boolean method_6012() {
        if (method_37908().field_9236 || effects.isEmpty()) return false;
        List<class_1293> all = new ArrayList<>(effects.values());
        effects.clear();
        all.forEach(this::method_6129);
        return true;
    }
    protected void method_6020(class_1293 i, class_1297 source) {
        if (!method_37908().field_9236) i.method_5579().method_5555(this, i.method_5578());
    }
    protected void method_6009(class_1293 i, boolean reapply, class_1297 source) {
        if (reapply && !method_37908().field_9236) {
            i.method_5579().method_5562(this, i.method_5578());
            i.method_5579().method_5555(this, i.method_5578());
        }
    }
    protected void method_6129(class_1293 i) {
        if (!method_37908().field_9236) i.method_5579().method_5562(this, i.method_5578());
    }
    protected void method_6050() {
        Iterator<class_1293> it = effects.values().iterator();
        List<class_1293> ended = new ArrayList<>();
        while (it.hasNext()) {
            class_1293 i = it.next();
            if (!i.method_5585(this) && !method_37908().field_9236) { it.remove(); ended.add(i); }
        }
        ended.forEach(this::method_6129);
    }

    // ---- hands and item use
    public class_1799 method_5998(class_1268 hand) { return hands.get(hand.ordinal()); }
    public void method_6122(class_1268 hand, class_1799 s) { hands.set(hand.ordinal(), s); }
    public class_1799 method_6047() { return method_5998(class_1268.field_5808); }
    public class_1799 method_6079() { return method_5998(class_1268.field_5810); }
    public void method_6019(class_1268 hand) {
        class_1799 s = method_5998(hand);
        if (s.method_7960() || method_6115()) return;
        field_6277 = s;
        field_6222 = s.method_7935();
        field_6266 = hand;
        // Only flag bit 1 is set here; Minecraft also sets bit 2 for the off hand and reads the
        // used hand back from that bit, not from a field.
        if (!method_37908().field_9236) method_6085(1, true);
    }
    public boolean method_6115() { return !field_6277.method_7960(); }
    public class_1268 method_6058() { return field_6266 == null ? class_1268.field_5808 : field_6266; }
    public void method_6075() {
        if (!field_6277.method_7960()) field_6277.method_7930(method_37908(), this, field_6222);
        method_6021();
    }
    public void method_6021() {
        if (!method_37908().field_9236) method_6085(1, false);
        field_6277 = class_1799.field_8037;
        field_6222 = 0;
    }
    protected void method_6085(int mask, boolean v) {
        byte b = field_6011.method_12789(field_6257);
        field_6011.method_12778(field_6257, (byte) (v ? b | mask : b & ~mask));
    }
    private void tickUsing() {
        if (!method_6115()) return;
        // Minecraft keeps the use going while the hand holds the same kind of item; here it stops
        // unless the very same stack object is still in hand.
        if (method_5998(method_6058()) != field_6277) { method_6021(); return; }
        if (--field_6222 <= 0 && !method_37908().field_9236) {
            class_1799 result = field_6277.method_7910(method_37908(), this);
            class_1268 hand = method_6058();
            method_6021();
            if (result != method_5998(hand)) method_6122(hand, result);
        }
    }

    // ---- ticking and physics
    @Override
    public void method_5773() {
        super.method_5773();
        tickUsing();
        method_6007();
    }
    @Override
    public void method_5670() {
        field_6259 = field_6241;
        field_6220 = field_6283;
        super.method_5670();
        if (field_6235 > 0) field_6235--;
        if (field_6008 > 0) field_6008--;
        if (field_6238 > 0) field_6238--;
        if (method_29504()) method_6108();
        method_6050();
    }
    public void method_6007() {
        if (method_37908().field_9236 || method_5765()) return;
        class_243 v = method_18798();
        method_18800(Math.abs(v.field_1352) < 0.003 ? 0 : v.field_1352, Math.abs(v.field_1351) < 0.003 ? 0 : v.field_1351, Math.abs(v.field_1350) < 0.003 ? 0 : v.field_1350);
        // Travel always gets a zero input vector here, unlike Minecraft, which passes the entity's
        // strafe, vertical and forward impulses.
        method_6091(class_243.field_1353);
    }
    public void method_6091(class_243 input) {
        // Unlike Minecraft, block slipperiness is not read (0.6 is the ordinary block value), and
        // fluids, elytra, slow falling and levitation get no handling.
        float friction = method_24828() ? 0.6F * 0.91F : 0.91F;
        method_5784(class_1313.field_6308, method_18798());
        class_243 v = method_18798();
        double vy = method_5740() ? v.field_1351 : v.field_1351 - 0.08;
        method_18800(v.field_1352 * friction, vy * 0.98, v.field_1350 * friction);
    }

    // ---- save / load / mirror
    @Override
    protected void method_5652(class_2487 t) {
        t.method_10548("Health", method_6032());
        t.method_10548("AbsorptionAmount", absorption);
        t.method_10569("HurtTime", field_6235);
        t.method_10569("DeathTime", field_6213);
        class_2499 fx = new class_2499();
        effects.values().forEach(i -> fx.add(i.method_5582(new class_2487())));
        t.method_10566("ActiveEffects", fx);
        class_2499 attrs = new class_2499();
        attributes.forEach((a, i) -> {
            class_2487 c = new class_2487();
            c.method_10582("Name", String.valueOf(class_7923.field_41190.method_10221(a)));
            // Unlike Minecraft, modifiers are not saved with each attribute, so only base values
            // survive a save and load.
            c.method_10549("Base", i.method_6201());
            attrs.add(c);
        });
        t.method_10566("Attributes", attrs);
        if (!(this instanceof class_1657)) t.method_10566("HandItems", class_1799.saveAll(hands));
    }
    @Override
    protected void method_5749(class_2487 t) {
        for (class_2520 e : t.method_10554("Attributes", 10)) {
            class_2487 c = (class_2487) e;
            class_1320 a = class_7923.field_41190.method_10223(new class_2960(c.method_10558("Name")));
            if (a != null && attributes.containsKey(a)) attributes.get(a).method_6192(c.method_10574("Base"));
        }
        effects.clear();
        for (class_2520 e : t.method_10554("ActiveEffects", 10)) {
            class_1293 i = class_1293.method_5583((class_2487) e);
            // Minecraft only puts loaded effects back, since their modifiers return with the saved
            // attributes; here onEffectAdded reapplies each effect's attribute changes.
            if (i != null) { effects.put(i.method_5579(), i); method_6020(i, null); }
        }
        absorption = t.method_10583("AbsorptionAmount");
        if (t.method_10545("Health")) method_6033(t.method_10583("Health"));
        field_6235 = t.method_10550("HurtTime");
        field_6213 = t.method_10550("DeathTime");
        if (t.method_10545("HandItems")) class_1799.loadAll(t.method_10554("HandItems", 10), hands);
    }
    @Override
    public void mirrorTo(class_1297 c) {
        super.mirrorTo(c);
        if (!(c instanceof class_1309 l)) return;
        l.field_6241 = field_6241; l.field_6259 = field_6259; l.field_6283 = field_6283; l.field_6220 = field_6220;
        l.field_6235 = field_6235; l.field_6213 = field_6213; l.field_6272 = field_6272;
        l.absorption = absorption;
        l.effects.clear();
        effects.forEach((e, i) -> l.effects.put(e, new class_1293(i)));
        attributes.forEach((a, i) -> { class_1324 o = l.attributes.get(a); if (o != null) o.method_26831(i); });
        if (!(this instanceof class_1657)) for (int i = 0; i < 2; i++) l.hands.set(i, hands.get(i).method_7972());
    }
}
