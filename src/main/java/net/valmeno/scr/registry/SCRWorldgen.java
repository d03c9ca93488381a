package net.valmeno.scr.registry;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.valmeno.scr.world.RomeStructure;
import net.minecraft.class_3773;
import net.minecraft.class_7151;
import net.minecraft.class_7924;

/** Estructura de Roma. */
public interface SCRWorldgen {
    DeferredRegister<class_7151<?>> STRUCTURE_TYPES = DeferredRegister.create("jcraft_scr", class_7924.field_41231);
    DeferredRegister<class_3773> PIECE_TYPES = DeferredRegister.create("jcraft_scr", class_7924.field_41227);

    /** data/jcraft_scr/worldgen/structure/rome.json; su caja la calcula RomeStructure en su punto de generación. */
    RegistrySupplier<class_7151<RomeStructure>> ROME = STRUCTURE_TYPES.register("rome", () -> () -> RomeStructure.CODEC);
    /** La pieza de sus calles (el trazado es contenido del mundo); también la carga de su forma guardada. */
    RegistrySupplier<class_3773> ROME_PIECE = PIECE_TYPES.register("rome", () -> RomeStructure.Piece::new);
}
