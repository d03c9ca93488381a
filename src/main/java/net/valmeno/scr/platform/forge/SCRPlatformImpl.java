/*
 * Forge implementations of the platform hooks: entity persistent data, fake players, stand-tag
 * checks and attack reach. Each method keeps no state of its own and delegates directly to Forge.
 * The stand-tag check reads the active Forge registry's tag manager, which may be missing.
 */
package net.valmeno.scr.platform.forge;

import com.mojang.authlib.GameProfile;

import net.arna.jcraft.api.JRegistries;
import net.arna.jcraft.api.stand.StandType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.util.FakePlayerFactory;
import net.minecraftforge.registries.RegistryManager;

/** Forge implementations of the platform hooks. */
public final class SCRPlatformImpl {
    private SCRPlatformImpl() {}

    public static CompoundTag data(Entity entity) {
        return entity.getPersistentData();
    }

    public static ServerPlayer fakePlayer(ServerLevel level,
                                          GameProfile profile) {
        return FakePlayerFactory.get(level, profile);
    }

    /** Checks the tag through the Forge registry's tag manager; false if it is missing. */
    public static boolean isStandTagged(StandType type, TagKey<StandType> tag) {
        var registry = RegistryManager.ACTIVE
            .<StandType>getRegistry(JRegistries.STAND_TYPE_REGISTRY_KEY);
        // The checks stop at the first missing piece, so a missing registry or tag manager returns
        // false before getTag is reached.
        return registry != null && registry.tags() != null && registry.tags().getTag(tag).contains(type);
    }

    public static double attackReach(ServerPlayer player) {
        return player.getEntityReach();
    }
}
