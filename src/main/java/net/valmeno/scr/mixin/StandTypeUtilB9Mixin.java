/*
 * Adjusts two StandTypeUtil methods on JCraft builds whose signatures take a registry access. Each
 * is targeted by both its mapped and its intermediary descriptor, so it matches either naming.
 * After generateStandTypeForMob returns, the rolled type may be replaced through
 * MobStandRoll.maybeRequiem. At the head of isIn, when the registry access lacks the stand type
 * registry, SCRPlatform.isStandTagged supplies the answer in place of the upstream lookup.
 */
package net.valmeno.scr.mixin;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import net.arna.jcraft.JCraft;
import net.arna.jcraft.api.JRegistries;
import net.arna.jcraft.api.stand.StandType;
import net.arna.jcraft.api.stand.StandTypeUtil;
import net.valmeno.scr.MobStandRoll;
import net.valmeno.scr.SCRConfig;
import net.valmeno.scr.platform.SCRPlatform;
import net.minecraft.class_1928;
import net.minecraft.class_5455;
import net.minecraft.class_6862;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mob stand rolls on JCraft versions that pass a registry access: a mob roll may
 * become a Requiem form unless the world allows evolved stands for mobs.
 */
@Mixin(value = StandTypeUtil.class, remap = false)
public abstract class StandTypeUtilB9Mixin {
    @ModifyReturnValue(
        method = { "generateStandTypeForMob(Lnet/minecraft/world/level/GameRules;Lnet/minecraft/core/RegistryAccess;)Lnet/arna/jcraft/api/stand/StandType;",
            "generateStandTypeForMob(Lnet/minecraft/class_1928;Lnet/minecraft/class_5455;)Lnet/arna/jcraft/api/stand/StandType;" },
        at = @At("RETURN")
    )
    private static StandType jcraft_scr$mobRoll(final StandType original, final class_1928 gameRules, final @Nullable class_5455 registryAccess) {
        // The upstream roll is returned untouched when MOBS_GET_REQUIEM is off or the
        // ALLOW_MOB_EVOLVED_STANDS rule is on.
        if (!SCRConfig.MOBS_GET_REQUIEM.get() || gameRules.method_8355(JCraft.ALLOW_MOB_EVOLVED_STANDS)) {
            return original;
        }
        // registryAccess may be null, as its annotation allows, and is passed on as is.
        return MobStandRoll.maybeRequiem(original, registryAccess);
    }

    /**
     * When the registry access has no stand type registry, the tag check is
     * answered by {@link SCRPlatform} instead.
     */
    @Inject(
        method = { "isIn(Lnet/arna/jcraft/api/stand/StandType;Lnet/minecraft/tags/TagKey;Lnet/minecraft/core/RegistryAccess;)Z",
            "isIn(Lnet/arna/jcraft/api/stand/StandType;Lnet/minecraft/class_6862;Lnet/minecraft/class_5455;)Z" },
        at = @At("HEAD"),
        cancellable = true
    )
    private static void jcraft_scr$checkForgeStandTag(final StandType type, final class_6862<StandType> tag, final class_5455 registryAccess, final CallbackInfoReturnable<Boolean> cir) {
        // A null argument, or a registry access that does contain the stand type registry, leaves
        // the upstream check to run.
        if (registryAccess != null && type != null && tag != null
                && registryAccess.method_33310(JRegistries.STAND_TYPE_REGISTRY_KEY).isEmpty()) {
            // Setting the return value cancels the original method, so its own tag lookup is
            // skipped.
            cir.setReturnValue(SCRPlatform.isStandTagged(type, tag));
        }
    }
}
