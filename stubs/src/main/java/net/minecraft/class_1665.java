// Stand-in for Minecraft's AbstractArrow (class_1665): only what jcraft_scr uses.
package net.minecraft;

import java.util.*;

public abstract class class_1665 extends class_1676 {
    private static final class_2940<Byte> field_7589 = class_2945.method_12791(class_1665.class, class_2943.field_13319);
    public class_1666 field_7572 = class_1666.field_7636;
    protected boolean field_7588;
    public int field_7574;
    private int life;
    private double baseDamage = 2.0;
    private final Set<Integer> pierced = new HashSet<>();

    protected class_1665(class_1299<? extends class_1665> type, class_1937 level) { super(type, level); }
    protected class_1665(class_1299<? extends class_1665> type, double x, double y, double z, class_1937 level) { this(type, level); method_5814(x, y, z); }
    protected class_1665(class_1299<? extends class_1665> type, class_1309 shooter, class_1937 level) {
        this(type, shooter.method_23317(), shooter.method_23320() - 0.1, shooter.method_23321(), level);
        method_7432(shooter);
        // Vanilla's constructor only sets allowed pickup for a player shooter, and the bow or
        // crossbow picks creative-only; here the constructor makes that choice itself.
        if (shooter instanceof class_1657 p) field_7572 = p.method_31549().field_7477 ? class_1666.field_7638 : class_1666.field_7637;
    }
    @Override protected void method_5693() { field_6011.method_12784(field_7589, (byte) 0); }
    public void method_7451(byte level) { field_6011.method_12778(field_7589, level); }
    public byte method_7447() { return field_6011.method_12789(field_7589); }
    protected abstract class_1799 method_7445();

    // Flight: stops in blocks (level clip), hits entities on the way (ProjectileUtil), gravity 0.05 and drag 0.99.
    @Override
    public void method_5773() {
        super.method_5773();
        if (field_7574 > 0) field_7574--;
        // An arrow stuck in the ground stays put even if the block is removed, unlike vanilla,
        // where it starts falling again.
        if (field_7588) {
            if (!method_37908().field_9236 && ++life >= 1200) method_31472();
            return;
        }
        class_243 from = method_19538(), to = from.method_1019(method_18798());
        class_239 hit = method_37908().method_17742(new class_3959(from, to, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, this));
        if (hit.method_17783() != class_239.class_240.field_1333) to = hit.method_17784();
        while (!method_31481()) {
            class_3966 e = method_7434(from, to);
            if (e != null) hit = e;
            // Vanilla skips an entity hit when owner and target are players and the owner may not
            // harm the target; no such check is made here.
            if (hit != null && hit.method_17783() != class_239.class_240.field_1333 && !field_5960) { method_7488(hit); field_6037 = true; }
            if (e == null || method_7447() <= 0) break;
            hit = null;
        }
        if (method_31481() || field_7588) return;
        class_243 v = method_18798();
        method_5814(method_23317() + v.field_1352, method_23318() + v.field_1351, method_23321() + v.field_1350);
        double h = Math.sqrt(v.field_1352 * v.field_1352 + v.field_1350 * v.field_1350);
        method_36456((float) Math.toDegrees(Math.atan2(v.field_1352, v.field_1350)));
        method_36457((float) Math.toDegrees(Math.atan2(v.field_1351, h)));
        v = v.method_1021(method_5799() ? 0.6 : 0.99);
        method_18800(v.field_1352, method_5740() || field_5960 ? v.field_1351 : v.field_1351 - 0.05, v.field_1350);
    }
    protected class_3966 method_7434(class_243 from, class_243 to) {
        class_238 b = method_5829();
        class_243 v = method_18798();
        class_238 area = new class_238(Math.min(b.field_1323, b.field_1323 + v.field_1352) - 1, Math.min(b.field_1322, b.field_1322 + v.field_1351) - 1, Math.min(b.field_1321, b.field_1321 + v.field_1350) - 1,
                Math.max(b.field_1320, b.field_1320 + v.field_1352) + 1, Math.max(b.field_1325, b.field_1325 + v.field_1351) + 1, Math.max(b.field_1324, b.field_1324 + v.field_1350) + 1);
        return class_1675.method_37226(method_37908(), this, from, to, area, e -> method_26958(e) && !pierced.contains(e.method_5628()), 0.3F);
    }
    @Override
    protected void method_7454(class_3966 hit) {
        class_1297 target = hit.method_17782(), owner = method_24921();
        float speed = (float) method_18798().method_1033();
        // Vanilla adds a random crit bonus and applies fire, knockback and post-hurt effects; none
        // of these happen here.
        int damage = (int) Math.ceil(Math.max(0, Math.min(speed * baseDamage, Integer.MAX_VALUE)));
        if (method_7447() > 0) {
            if (pierced.size() >= method_7447() + 1) { method_31472(); return; }
            pierced.add(target.method_5628());
        }
        class_1282 source = method_48923().method_48803(this, owner == null ? this : owner);
        if (target.method_5643(source, damage)) {
            if (method_7447() <= 0) method_31472();
        } else {
            method_18799(method_18798().method_1021(-0.1));
            method_36456(method_36454() + 180.0F);
            field_5982 += 180.0F;
            if (!method_37908().field_9236 && method_18798().method_1027() < 1.0E-7) {
                if (field_7572 == class_1666.field_7637) method_5699(method_7445(), 0.1F);
                method_31472();
            }
        }
    }
    @Override
    protected void method_24920(class_3965 hit) {
        class_243 d = hit.method_17784().method_1023(method_23317(), method_23318(), method_23321());
        method_18799(d);
        class_243 back = d.method_1029().method_1021(0.05);
        method_5814(method_23317() + d.field_1352 - back.field_1352, method_23318() + d.field_1351 - back.field_1351, method_23321() + d.field_1350 - back.field_1350);
        method_18799(class_243.field_1353);
        field_7588 = true;
        field_7574 = 7;
        method_7451((byte) 0);
        pierced.clear();
    }
    @Override
    public void method_5694(class_1657 player) {
        if (method_37908().field_9236 || !field_7588 && !field_5960 || field_7574 > 0) return;
        boolean taken = switch (field_7572) {
            case field_7637 -> player.method_31548().method_7394(method_7445());
            case field_7638 -> player.method_31549().field_7477;
            default -> false;
        };
        if (taken) method_31472();
    }
    @Override
    protected void method_5652(class_2487 t) {
        super.method_5652(t);
        t.method_10556("inGround", field_7588);
        t.method_10567("pickup", (byte) field_7572.ordinal());
        t.method_10567("PierceLevel", method_7447());
        t.method_10549("damage", baseDamage);
        t.method_10569("life", life);
    }
    @Override
    protected void method_5749(class_2487 t) {
        super.method_5749(t);
        field_7588 = t.method_10577("inGround");
        field_7572 = class_1666.values()[Math.min(2, t.method_10571("pickup"))];
        method_7451(t.method_10571("PierceLevel"));
        baseDamage = t.method_10574("damage");
        life = t.method_10550("life");
    }

    public static enum class_1666 {
        field_7636, field_7637, field_7638;
    }
}
