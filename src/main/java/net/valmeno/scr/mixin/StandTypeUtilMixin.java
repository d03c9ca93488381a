/*
 * Changes the getRandomRegular result inside the single-argument generateStandTypeForMob, so that
 * a mob's roll may become Silver Chariot Requiem when MOBS_GET_REQUIEM is on.
 */
package net.valmeno.scr.mixin;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import net.arna.jcraft.api.stand.StandType;
import net.arna.jcraft.api.stand.StandTypeUtil;
import net.valmeno.scr.MobStandRoll;
import net.valmeno.scr.SCRConfig;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/** Lets the legacy mob roll yield a Silver Chariot Requiem through {@link MobStandRoll}. */
@Mixin(value = StandTypeUtil.class, remap = false)
public abstract class StandTypeUtilMixin {
    /**
     * require = 0 lets the mixin apply without error where this overload is absent;
     * StandTypeUtilB9Mixin handles the registry-access overload.
     */
    @ModifyExpressionValue(
        method = { "generateStandTypeForMob(Lnet/minecraft/world/level/GameRules;)Lnet/arna/jcraft/api/stand/StandType;",
            "generateStandTypeForMob(Lnet/minecraft/class_1928;)Lnet/arna/jcraft/api/stand/StandType;" },
        at = @At(value = "INVOKE",
                 target = "Lnet/arna/jcraft/api/stand/StandTypeUtil;getRandomRegular"),
        require = 0
    )
    private static StandType jcraft_scr$legacyMobRoll(final StandType base) {
        // No registry access exists in this overload, so null is passed.
        return SCRConfig.MOBS_GET_REQUIEM.get() ? MobStandRoll.maybeRequiem(base, null) : base;
    }
}
