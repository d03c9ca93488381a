/*
 * A plain mob that only marks itself as a RomeNpc and uses the base mob attributes from
 * createAttributes; it adds no behaviour of its own.
 */
package net.valmeno.scr.entity;

import net.valmeno.scr.boss.RomeNpc;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1937;
import net.minecraft.class_5132;

/** Un Requiem que vaga por Roma: una de sus figuras. */
public class WanderingRequiemEntity extends class_1308 implements RomeNpc {
    public WanderingRequiemEntity(class_1299<? extends WanderingRequiemEntity> type, class_1937 level) {
        super(type, level);
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1308.method_26828();
    }
}
