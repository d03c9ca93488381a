/*
 * Registers the Silver Chariot Requiem stand type, built by StandType.of from the same SCRMod.id
 * used as its registry name plus the SCREntityTypes.SILVER_CHARIOT_REQUIEM supplier; unlike the
 * other registers, it passes a full id to register rather than a path string.
 */
package net.valmeno.scr.registry;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.arna.jcraft.api.JRegistries;
import net.arna.jcraft.api.stand.StandType;
import net.valmeno.scr.SCRMod;

public interface SCRStandTypes {
	DeferredRegister<StandType> REGISTRY = DeferredRegister.create("jcraft_scr", JRegistries.STAND_TYPE_REGISTRY_KEY);

	RegistrySupplier<StandType> SILVER_CHARIOT_REQUIEM = REGISTRY.register(SCRMod.id("silver_chariot_requiem"), () -> StandType.of(SCRMod.id("silver_chariot_requiem"), SCREntityTypes.SILVER_CHARIOT_REQUIEM));
}
