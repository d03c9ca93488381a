package net.valmeno.scr.registry;

import dev.architectury.registry.registries.DeferredRegister;

import net.minecraft.class_3773;
import net.minecraft.class_7151;
import net.minecraft.class_7924;

/** Estructura de Roma. */
public interface SCRWorldgen {
    DeferredRegister<class_7151<?>> STRUCTURE_TYPES = DeferredRegister.create("jcraft_scr", class_7924.field_41231);
    DeferredRegister<class_3773> PIECE_TYPES = DeferredRegister.create("jcraft_scr", class_7924.field_41227);
}
