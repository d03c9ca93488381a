/*
 * Registers the mod's status effects under jcraft_scr; each entry's supplier is its effect class's
 * no-argument constructor reference, so the effect object is created only when the deferred
 * register runs, and other code reaches it through the RegistrySupplier field.
 */
package net.valmeno.scr.registry;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.valmeno.scr.ability.RequiemSleepEffect;
import net.valmeno.scr.ability.StandBoostEffect;
import net.valmeno.scr.ability.StandRebellionEffect;
import net.minecraft.class_1291;
import net.minecraft.class_7924;

public interface SCREffects {
    DeferredRegister<class_1291> REGISTRY = DeferredRegister.create("jcraft_scr", class_7924.field_41208);

    RegistrySupplier<class_1291> STAND_REBELLION = REGISTRY.register("stand_rebellion",
            StandRebellionEffect::new);
    RegistrySupplier<class_1291> REQUIEM_SLEEP = REGISTRY.register("requiem_sleep",
            RequiemSleepEffect::new);
    RegistrySupplier<class_1291> STAND_BOOST = REGISTRY.register("stand_boost",
            StandBoostEffect::new);
}
