package net.valmeno.scr.entity;

import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.api.stand.StandType;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1937;
import net.minecraft.class_3222;
import net.minecraft.class_5132;

/** Evolución de Silver Chariot a Silver Chariot Requiem. */
public class EvolvingChariotEntity extends class_1308 {
    public EvolvingChariotEntity(class_1299<? extends EvolvingChariotEntity> type, class_1937 level) {
        super(type, level);
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1308.method_26828();
    }

    public static boolean start(class_3222 player, StandEntity<?, ?> stand, StandType to) {
        return false;
    }
}
