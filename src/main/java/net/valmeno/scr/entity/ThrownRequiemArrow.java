package net.valmeno.scr.entity;

import net.valmeno.scr.registry.SCREntityTypes;
import net.minecraft.class_1299;
import net.minecraft.class_1657;
import net.minecraft.class_1665;
import net.minecraft.class_1799;
import net.minecraft.class_1937;

/** La Flecha Requiem lanzada. */
public class ThrownRequiemArrow extends class_1665 {
    private float charge;

    public ThrownRequiemArrow(class_1299<? extends ThrownRequiemArrow> type, class_1937 level) {
        super(type, level);
    }

    public ThrownRequiemArrow(class_1937 level, class_1657 thrower, class_1799 stack, float charge) {
        this(SCREntityTypes.THROWN_REQUIEM_ARROW.get(), level);
        this.charge = charge;
    }

    public float power() {
        return charge;
    }
}
