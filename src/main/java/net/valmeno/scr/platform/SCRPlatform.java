/*
 * Gives shared code one static entry point per platform-dependent service: per-entity data, a fake
 * player for a level and profile, a player's attack reach, and a stand-type tag check. Each method
 * carries Architectury's @ExpectPlatform marker and passes its arguments unchanged to the
 * same-named static method of SCRPlatformImpl, returning that result as is.
 */
package net.valmeno.scr.platform;

import com.mojang.authlib.GameProfile;

import dev.architectury.injectables.annotations.ExpectPlatform;
import dev.architectury.injectables.annotations.ExpectPlatform$Transformed;

import net.arna.jcraft.api.stand.StandType;
import net.valmeno.scr.platform.fabric.SCRPlatformImpl;
import net.minecraft.class_1297;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_6862;

public final class SCRPlatform {
    /**
     * Private because the class only holds static entry points and is never instantiated.
     */
    private SCRPlatform() {
    }

    @ExpectPlatform
    @ExpectPlatform$Transformed
    public static class_2487 data(class_1297 entity) {
        return SCRPlatformImpl.data(entity);
    }

    @ExpectPlatform
    @ExpectPlatform$Transformed
    public static class_3222 fakePlayer(class_3218 level, GameProfile profile) {
        return SCRPlatformImpl.fakePlayer(level, profile);
    }

    @ExpectPlatform
    @ExpectPlatform$Transformed
    public static double attackReach(class_3222 player) {
        return SCRPlatformImpl.attackReach(player);
    }

    @ExpectPlatform
    @ExpectPlatform$Transformed
    public static boolean isStandTagged(StandType standType, class_6862<StandType> tag) {
        return SCRPlatformImpl.isStandTagged(standType, tag);
    }
}
