/*
 * Registers the smoke move action type in JCraft's move action type registry under jcraft_scr; the
 * supplier returns SCRSmokeAction.Type.INSTANCE, so the registry holds that single shared
 * instance.
 */
package net.valmeno.scr.registry;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.arna.jcraft.api.JRegistries;
import net.arna.jcraft.api.attack.core.MoveActionType;
import net.valmeno.scr.move.SCRSmokeAction;

public interface SCRMoveActionTypes {
	DeferredRegister<MoveActionType<?>> REGISTRY = DeferredRegister.create("jcraft_scr", JRegistries.MOVE_ACTION_TYPE_REGISTRY_KEY);

	RegistrySupplier<SCRSmokeAction.Type> SMOKE = REGISTRY.register("smoke", () -> SCRSmokeAction.Type.INSTANCE);
}
