// Stand-in for JCraft's JStatRegistry: JCraft's custom statistics.
package net.arna.jcraft.api.registry;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;
import net.arna.jcraft.JCraft;
import net.minecraft.class_2960;
import net.minecraft.class_5321;

public final class JStatRegistry {
    public static final DeferredRegister<class_2960> REGISTRY = DeferredRegister.create(JCraft.MOD_ID, class_5321.method_29180(new class_2960("custom_stat")));
    public static final RegistrySupplier<class_2960> STAND_EVOLVED = REGISTRY.register("stand_evolved", () -> JCraft.id("stand_evolved"));
}
