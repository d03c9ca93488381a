/*
 * Supplies the Fabric-side implementations that SCRPlatform forwards to, each a short delegation
 * to a game, Fabric or JCraft API with no state kept in this class.
 */
package net.valmeno.scr.platform.fabric;

import com.mojang.authlib.GameProfile;

import net.arna.jcraft.api.JRegistries;
import net.arna.jcraft.api.stand.StandType;
import net.fabricmc.fabric.api.entity.FakePlayer;
import net.valmeno.scr.fabric.SCRData;
import net.minecraft.class_1297;
import net.minecraft.class_2378;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_6862;
import net.minecraft.class_7923;

public final class SCRPlatformImpl {
    public static double attackReach(class_3222 player) {
        // Only two reach values exist: 6 when method_7337() is true for the player, 3 in every
        // other case.
        return player.method_7337() ? 6 : 3;
    }

    private SCRPlatformImpl() {
    }

    public static class_2487 data(class_1297 entity) {
        // The cast means every entity passed in must implement SCRData at runtime; any other
        // entity fails here with a ClassCastException.
        return ((SCRData) entity).jcraft_scr$data();
    }

    public static class_3222 fakePlayer(class_3218 level, GameProfile profile) {
        return FakePlayer.get(level, profile);
    }

    // Looks the stand type up in every holder set bound to the given tag of the stand type registry
    @SuppressWarnings("unchecked")
    public static boolean isStandTagged(StandType standType, class_6862<StandType> tag) {
        // The registry is found by the location of the stand type registry key and comes back as
        // an Optional, so a missing registry streams nothing and the result is false. The pair
        // whose first element equals tag supplies the holders, and the match uses == on each
        // holder's value, so standType must be the very instance stored in the registry, not
        // merely an equal one.
        return class_7923.field_41167.method_17966(JRegistries.STAND_TYPE_REGISTRY_KEY.method_29177()).stream()
                .flatMap(registry -> ((class_2378<StandType>) registry).method_40272())
                .filter(entry -> entry.getFirst().equals(tag))
                .flatMap(entry -> entry.getSecond().method_40239())
                .anyMatch(holder -> holder.comp_349() == standType);
    }
}
