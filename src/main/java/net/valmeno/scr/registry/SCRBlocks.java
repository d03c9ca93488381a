/*
 * Registers the mod's blocks and its block-entity type under jcraft_scr through two separate
 * deferred registers. The block-entity supplier calls PASSIONE_COMPUTER.get(), so it can only be
 * built once the block register has created that block; SCRItems reads both block suppliers the
 * same way.
 */
package net.valmeno.scr.registry;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.valmeno.scr.block.RequiemTrophyBlock;
import net.valmeno.scr.item.PassioneLaptopBlock;
import net.valmeno.scr.item.PassioneLaptopBlockEntity;
import net.minecraft.class_2248;
import net.minecraft.class_2498;
import net.minecraft.class_2591;
import net.minecraft.class_3620;
import net.minecraft.class_4970;
import net.minecraft.class_7924;

public interface SCRBlocks {
    DeferredRegister<class_2248> REGISTRY = DeferredRegister.create("jcraft_scr", class_7924.field_41254);
    DeferredRegister<class_2591<?>> ENTITIES = DeferredRegister.create("jcraft_scr", class_7924.field_41255);

    RegistrySupplier<class_2248> PASSIONE_COMPUTER = REGISTRY.register("passione_computer", () -> new PassioneLaptopBlock(class_4970.class_2251.method_9637().method_31710(class_3620.field_16024).method_9632(.5f).method_9626(class_2498.field_11533).method_22488()));

    /**
     * The trophy passes 3.0F and 1200.0F through method_9629, and method_9631 returns 4 for every
     * state it is given.
     */
    RegistrySupplier<class_2248> REQUIEM_TROPHY = REGISTRY.register("requiem_trophy", () -> new RequiemTrophyBlock(class_4970.class_2251.method_9637()
            .method_31710(class_3620.field_16014)
            .method_9629(3.0F, 1200.0F)
            .method_9626(class_2498.field_11544)
            .method_22488()
            .method_9631(state -> 4)
    ));


    /**
     * Entities of this type are built through PassioneLaptopBlockEntity::new and are tied to the
     * passione_computer block alone.
     */
    RegistrySupplier<class_2591<PassioneLaptopBlockEntity>> PASSIONE_COMPUTER_ENTITY = ENTITIES.register("passione_computer",
            () -> class_2591.class_2592.method_20528(
                    PassioneLaptopBlockEntity::new,
                    PASSIONE_COMPUTER.get()
            ).method_11034(null));
}
