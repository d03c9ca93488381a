package net.valmeno.scr.boss;

import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1937;
import net.minecraft.class_3222;
import net.minecraft.class_3341;
import net.minecraft.class_5132;

import org.jetbrains.annotations.Nullable;

/** El jefe Requiem de Roma. */
public class RequiemBossEntity extends class_1308 {
    public RequiemBossEntity(class_1299<? extends RequiemBossEntity> type, class_1937 level) {
        super(type, level);
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1308.method_26828();
    }

    public static void forgetPlayer(class_3222 player) {
    }

    public static boolean ignores(class_1297 entity) {
        return false;
    }

    public static void arrowFlewBack(UUID boss) {
    }

    public @Nullable class_3341 zone() {
        return null;
    }
}
