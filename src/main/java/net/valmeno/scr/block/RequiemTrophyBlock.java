/*
 * Declares the boss trophy as a plain block that only passes its properties on and adds no
 * behaviour.
 */
package net.valmeno.scr.block;

import net.minecraft.class_2248;
import net.minecraft.class_4970;

/** Trofeo del jefe Requiem. */
public final class RequiemTrophyBlock extends class_2248 {
    public RequiemTrophyBlock(class_4970.class_2251 properties) {
        super(properties);
    }
}
