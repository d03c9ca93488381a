package net.valmeno.scr.item;

import net.minecraft.class_2248;
import net.minecraft.class_4970;

/** El portátil de Passione colocado en el mundo. */
public final class PassioneLaptopBlock extends class_2248 {
    public PassioneLaptopBlock(class_4970.class_2251 properties) {
        super(properties);
    }
}
