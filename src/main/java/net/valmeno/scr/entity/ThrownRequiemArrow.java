/*
 * Tracks a thrown Requiem Arrow that carries a one-item stack taken from the thrower's stack,
 * along with the throw's charge, which power() exposes. On its first entity hit it sets dealt,
 * hands a living target and the owner (only when a player) to RequiemArrowItem.onHit on the
 * server, then turns its motion back so it drops. After that, entity hit detection returns null,
 * so it cannot strike again. The stack, charge and dealt flag go into and come back from the
 * entity's tag, so a saved arrow keeps them.
 */
package net.valmeno.scr.entity;

import net.arna.jcraft.api.stand.StandEntity;
import net.valmeno.scr.item.RequiemArrowItem;
import net.valmeno.scr.registry.SCREntityTypes;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1665;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_3966;

/**
 * La Flecha Requiem lanzada: lleva su pila (con su desgaste) y la carga del tiro. Al dar a un ser
 * vivo llama a RequiemArrowItem.onHit, rebota y cae; donde cae se puede recoger.
 */
public class ThrownRequiemArrow extends class_1665 {
    private class_1799 stack = class_1799.field_8037;
    private float charge;
    /** Ya golpeó: solo cae, como un tridente. */
    private boolean dealt;

    public ThrownRequiemArrow(class_1299<? extends ThrownRequiemArrow> type, class_1937 level) {
        super(type, level);
    }

    public ThrownRequiemArrow(class_1937 level, class_1657 thrower, class_1799 stack, float charge) {
        super(SCREntityTypes.THROWN_REQUIEM_ARROW.get(), thrower, level);
        // Only one item is kept; for a thrown stack of 3 the arrow holds a stack of count 1.
        this.stack = stack.method_46651(1);
        this.charge = charge;
    }

    public float power() {
        return charge;
    }

    @Override
    protected class_1799 method_7445() {
        // A copy is handed out, so later changes to the returned stack do not reach the stored
        // one.
        return stack.method_7972();
    }

    @Override
    protected class_3966 method_7434(class_243 from, class_243 to) {
        // Once dealt is set, no entity is found along the path, so the falling arrow passes
        // through mobs.
        return dealt ? null : super.method_7434(from, to);
    }

    // Stands are not targets: the arrow seeks their users.
    @Override
    protected boolean method_26958(class_1297 e) {
        return super.method_26958(e) && !(e instanceof StandEntity<?, ?>);
    }

    @Override
    protected void method_7454(class_3966 hit) {
        dealt = true;
        if (hit.method_17782() instanceof class_1309 target && method_37908() instanceof class_3218 level) {
            RequiemArrowItem.onHit(level, this, target, method_24921() instanceof class_1657 p ? p : null);
        }
        // Scaling by (-0.01, -0.1, -0.01) reverses the motion and keeps a tenth of the vertical
        // and a hundredth of the horizontal speed; for example (2, -1, 0) becomes (-0.02, 0.1, 0).
        method_18799(method_18798().method_18805(-0.01, -0.1, -0.01));
    }

    @Override
    protected void method_5652(class_2487 tag) {
        super.method_5652(tag);
        tag.method_10566("Item", stack.method_7953(new class_2487()));
        tag.method_10548("Charge", charge);
        tag.method_10556("DealtDamage", dealt);
    }

    @Override
    protected void method_5749(class_2487 tag) {
        super.method_5749(tag);
        stack = class_1799.method_7915(tag.method_10562("Item"));
        charge = tag.method_10583("Charge");
        dealt = tag.method_10577("DealtDamage");
    }
}
