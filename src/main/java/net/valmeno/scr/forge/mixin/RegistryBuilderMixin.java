/*
 * Makes Forge's RegistryBuilder create a tag manager for JCraft's stand_type registry. The hook
 * runs when setName returns, so the builder already holds its name, and it calls hasTags() on that
 * same builder only when the name and the loaded JCraft version both match. Any other registry, or
 * any other JCraft version, is left as Forge builds it.
 */
package net.valmeno.scr.forge.mixin;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.loading.LoadingModList;
import net.minecraftforge.fml.loading.moddiscovery.ModFileInfo;
import net.minecraftforge.registries.RegistryBuilder;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Forge's RegistryBuilder only creates a tag manager when hasTags() is requested.
 * This is scoped to JCraft's Stand-type registry on one exact JCraft version.
 */
@Mixin(value = RegistryBuilder.class, remap = false)
public abstract class RegistryBuilderMixin<T> {
    @Shadow
    public abstract RegistryBuilder<T> hasTags();

    /**
     * The injection has no return value to change; the callback only adds the hasTags() side
     * effect.
     */
    @Inject(method = "setName", at = @At("RETURN"))
    private void jcraft_scr$enableStandTags(ResourceLocation name, CallbackInfoReturnable<RegistryBuilder<T>> cir) {
        if (!name.getNamespace().equals("jcraft") || !name.getPath().equals("stand_type")) return;
        ModFileInfo jcraft = LoadingModList.get().getModFileById("jcraft");
        // If the jcraft mod file is absent, or no mod in it reports exactly this version, the
        // builder stays without tags.
        if (jcraft != null && jcraft.getMods().stream().anyMatch(mod ->
            mod.getModId().equals("jcraft") && mod.getVersion().toString().equals("0.18.3+b9")))
            hasTags();
    }
}
