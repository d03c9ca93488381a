// Stand-in for Minecraft's Projectile (class_1676): only what jcraft_scr uses.
package net.minecraft;

import java.util.UUID;

public abstract class class_1676 extends class_1297 {
    private UUID ownerId;
    private class_1297 owner;

    protected class_1676(class_1299<? extends class_1676> type, class_1937 level) { super(type, level); }
    public void method_7432(class_1297 e) { owner = e; ownerId = e == null ? null : e.method_5667(); }
    public class_1297 method_24921() {
        if (owner != null && !owner.method_31481()) return owner;
        if (ownerId != null && method_37908() instanceof class_3218 l) owner = l.method_14190(ownerId);
        return owner;
    }
    public void method_7485(double x, double y, double z, float speed, float inaccuracy) {
        class_243 v = new class_243(x, y, z).method_1029().method_1031(spread(inaccuracy), spread(inaccuracy), spread(inaccuracy)).method_1021(speed);
        method_18799(v);
        double h = Math.sqrt(v.field_1352 * v.field_1352 + v.field_1350 * v.field_1350);
        method_36456((float) Math.toDegrees(Math.atan2(v.field_1352, v.field_1350)));
        method_36457((float) Math.toDegrees(Math.atan2(v.field_1351, h)));
        field_5982 = method_36454(); field_6004 = method_36455();
    }
    private double spread(float inaccuracy) { return (field_5974.method_43058() - field_5974.method_43058()) * 0.0172275 * inaccuracy; }
    public void method_24919(class_1297 shooter, float xRot, float yRot, float zRot, float speed, float inaccuracy) {
        double x = Math.toRadians(xRot), y = Math.toRadians(yRot);
        method_7485(-Math.sin(y) * Math.cos(x), -Math.sin(Math.toRadians(xRot + zRot)), Math.cos(y) * Math.cos(x), speed, inaccuracy);
        class_243 s = shooter.method_18798();
        method_18799(method_18798().method_1031(s.field_1352, shooter.method_24828() ? 0 : s.field_1351, s.field_1350));
    }
    protected boolean method_26958(class_1297 e) {
        // The owner is always excluded here; vanilla lets a projectile hit its owner once it has
        // left the owner's box.
        return !e.method_7325() && e.method_5805() && e.method_5863() && e != method_24921() && !(e.method_5854() != null && e.method_5854() == method_24921());
    }
    protected void method_7488(class_239 hit) {
        if (hit instanceof class_3966 e) method_7454(e);
        else if (hit instanceof class_3965 b) method_24920(b);
    }
    protected void method_7454(class_3966 hit) { }
    protected void method_24920(class_3965 hit) { }
    @Override protected void method_5652(class_2487 t) { if (ownerId != null) t.method_25927("Owner", ownerId); }
    @Override protected void method_5749(class_2487 t) { if (t.method_25928("Owner")) { ownerId = t.method_25926("Owner"); owner = null; } }
}
