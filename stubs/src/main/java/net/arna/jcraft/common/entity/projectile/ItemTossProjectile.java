// Stand-in for JCraft's ItemTossProjectile: a tossed item in flight; it hurts the first living entity it meets, then drops as an item.
package net.arna.jcraft.common.entity.projectile;

import net.arna.jcraft.api.registry.JEntityTypeRegistry;
import net.minecraft.*;

public class ItemTossProjectile extends class_1676 {
    private class_1799 item = class_1799.field_8037;
    private float power = 1.0F;
    private int age;

    public ItemTossProjectile(class_1299<? extends ItemTossProjectile> type, class_1937 level) {
        super(type, level);
    }

    public ItemTossProjectile(class_1937 level, class_1309 owner, class_1799 item, float power) {
        this(JEntityTypeRegistry.ITEM_TOSS.get(), level);
        method_7432(owner);
        this.item = item;
        this.power = power;
    }

    @Override
    protected void method_5693() {}

    public class_1799 getItem() { return item; }

    @Override
    public void method_5773() {
        super.method_5773();
        if (!(method_37908() instanceof class_3218 level)) return;
        class_243 from = method_19538(), to = from.method_1019(method_18798());
        class_239 block = level.method_17742(new class_3959(from, to, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, this));
        if (block.method_17783() != class_239.class_240.field_1333) to = block.method_17784();
        class_1297 owner = method_24921();
        class_3966 hit = class_1675.method_37226(level, this, from, to, new class_238(from, to).method_1014(0.5),
                e -> e instanceof class_1309 l && l.method_5805() && e != owner, 0.3F);
        if (hit != null && hit.method_17782() instanceof class_1309) {
            method_7488(hit);
        } else if (block.method_17783() != class_239.class_240.field_1333 || ++age > 200) {
            land(level, to);
        } else {
            method_5814(to.field_1352, to.field_1351, to.field_1350);
            method_18799(method_18798().method_1021(0.99).method_1031(0, -0.05, 0));
        }
    }

    // Projectile.onHitEntity (reached through onHit, where a mod may skip the hit).
    @Override
    protected void method_7454(class_3966 hit) {
        class_1297 owner = method_24921();
        hit.method_17782().method_5643(owner instanceof class_1309 o ? method_37908().method_48963().method_48811(this, o) : method_37908().method_48963().method_48831(),
                1.0F + 4.0F * power);
        land((class_3218) method_37908(), hit.method_17784());
    }

    private void land(class_3218 level, class_243 at) {
        if (!item.method_7960()) level.method_8649(new class_1542(level, at.field_1352, at.field_1351, at.field_1350, item));
        item = class_1799.field_8037;
        method_31472();
    }
}
