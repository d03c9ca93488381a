/*
 * A bare mob marked as a RomeNpc, so RequiemBossEntity.ignores leaves it out of players' and the
 * boss's moves.
 */
package net.valmeno.scr.boss;

import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1937;
import net.minecraft.class_5132;

public class PolnareffEntity extends class_1308 implements RomeNpc {
    public PolnareffEntity(class_1299<? extends PolnareffEntity> type, class_1937 level) {
        super(type, level);
    }

    /**
     * The base mob attribute builder, with nothing added.
     */
    public static class_5132.class_5133 createAttributes() {
        return class_1308.method_26828();
    }
}
