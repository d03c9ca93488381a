package net.valmeno.scr.mixin;

import net.minecraft.class_1282;
import net.minecraft.class_1309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/** Exposes the living entity's totem death protection check. */
@Mixin(class_1309.class)
public interface TotemInvoker {
    /**
     * Calls the target's own check directly; the name must match the target method.
     */
    @Invoker("checkTotemDeathProtection")
    boolean jcraft_scr$checkTotem(class_1282 source);
}
