/*
 * Registers the mod's particle types in one deferred register under jcraft_scr. Each supplier
 * creates its own anonymous class_2400 subclass, so the two entries are distinct classes even
 * though their bodies match, and the registry keeps whatever instance the supplier returns when
 * the register runs.
 */
package net.valmeno.scr.registry;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.class_2396;
import net.minecraft.class_2400;
import net.minecraft.class_7924;

public interface SCRParticles {
    DeferredRegister<class_2396<?>> REGISTRY = DeferredRegister.create("jcraft_scr", class_7924.field_41210);

    /**
     * ZZZ passes false and REQUIEM_FOG passes true to the class_2400 constructor. Both override
     * method_10295 to return super.method_29140().
     */
    RegistrySupplier<class_2400> ZZZ = REGISTRY.register("zzz", () -> new class_2400(false) {
        @Override
        public class_2396 method_10295() {
            return super.method_29140();
        }
    });

    RegistrySupplier<class_2400> REQUIEM_FOG = REGISTRY.register("requiem_fog", () -> new class_2400(true) {
        @Override
        public class_2396 method_10295() {
            return super.method_29140();
        }
    });
}
