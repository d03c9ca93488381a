/*
 * Registers the mod's stand move types in JCraft's move type registry under the jcraft_scr
 * namespace. Each supplier is a method reference to a static type() on its move class, called only
 * when the register runs, and every field is typed MoveType<?> so entries backed by different move
 * classes share one field type. Each string is the id path under jcraft_scr, so renaming one
 * changes the id that move is registered as.
 */
package net.valmeno.scr.registry;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.arna.jcraft.api.JRegistries;
import net.arna.jcraft.api.attack.MoveType;
import net.valmeno.scr.move.GuardianMove;
import net.valmeno.scr.move.LimbLaunchAttack;
import net.valmeno.scr.move.LullabyMove;
import net.valmeno.scr.move.ReflectionMove;
import net.valmeno.scr.move.RequiemMove;
import net.valmeno.scr.move.SoulSwapMove;
import net.valmeno.scr.move.StandBoostMove;
import net.valmeno.scr.move.StandRebellionMove;

public interface SCRMoveTypes {
    DeferredRegister<MoveType<?>> REGISTRY = DeferredRegister.create("jcraft_scr", JRegistries.MOVE_TYPE_REGISTRY_KEY);

    RegistrySupplier<MoveType<?>> LIMB_LAUNCH = REGISTRY.register("limb_launch", LimbLaunchAttack::type);
    RegistrySupplier<MoveType<?>> LULLABY = REGISTRY.register("lullaby", LullabyMove::type);
    RegistrySupplier<MoveType<?>> SOUL_SWAP = REGISTRY.register("soul_swap", SoulSwapMove::type);
    RegistrySupplier<MoveType<?>> STAND_REBELLION = REGISTRY.register("stand_rebellion", StandRebellionMove::type);
    RegistrySupplier<MoveType<?>> REFLECTION = REGISTRY.register("reflection", ReflectionMove::type);
    RegistrySupplier<MoveType<?>> REQUIEM = REGISTRY.register("requiem", RequiemMove::type);
    RegistrySupplier<MoveType<?>> GUARDIAN = REGISTRY.register("guardian", GuardianMove::type);
    RegistrySupplier<MoveType<?>> STAND_BOOST = REGISTRY.register("stand_boost", StandBoostMove::type);
}
