// Stand-in for JCraft's JItemRegistry: JCraft's Requiem Arrow (its evolution item) and the plain materials jcraft_scr names.
package net.arna.jcraft.api.registry;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;
import net.arna.jcraft.JCraft;
import net.minecraft.class_1792;
import net.minecraft.class_7924;

public final class JItemRegistry {
    public static final DeferredRegister<class_1792> REGISTRY = DeferredRegister.create(JCraft.MOD_ID, class_7924.field_41197);
    public static final RegistrySupplier<class_1792> REQUIEM_ARROW = REGISTRY.register("requiem_arrow", () -> new class_1792(new class_1792.class_1793().method_7889(1)));
    public static final RegistrySupplier<class_1792> STELLAR_IRON_INGOT = REGISTRY.register("stellar_iron_ingot", () -> new class_1792(new class_1792.class_1793()));
    public static final RegistrySupplier<class_1792> STAND_ARROWHEAD = REGISTRY.register("stand_arrowhead", () -> new class_1792(new class_1792.class_1793()));
    public static final RegistrySupplier<class_1792> REQUIEM_RUBY = REGISTRY.register("requiem_ruby", () -> new class_1792(new class_1792.class_1793()));
}
