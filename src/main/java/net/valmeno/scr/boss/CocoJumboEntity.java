package net.valmeno.scr.boss;

import net.minecraft.class_1299;
import net.minecraft.class_1481;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_3222;

import org.jetbrains.annotations.Nullable;

/** Coco Jumbo, la tortuga. */
public class CocoJumboEntity extends class_1481 implements RomeNpc {
    public CocoJumboEntity(class_1299<? extends CocoJumboEntity> type, class_1937 level) {
        super(type, level);
    }

    public static @Nullable CocoJumboEntity carriedBy(class_3222 player) {
        return null;
    }

    public boolean putDown(class_243 pos) {
        return false;
    }
}
