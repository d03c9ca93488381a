// Stand-in for Fabric API's FakePlayer: a server player that is not connected nor in the player list, one per level and profile.
package net.fabricmc.fabric.api.entity;

import com.mojang.authlib.GameProfile;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public class FakePlayer extends class_3222 {
    private static final Map<class_3218, Map<GameProfile, FakePlayer>> PLAYERS = new WeakHashMap<>();

    public static synchronized FakePlayer get(class_3218 level, GameProfile profile) {
        return PLAYERS.computeIfAbsent(level, l -> new HashMap<>()).computeIfAbsent(profile, p -> new FakePlayer(level, p));
    }

    protected FakePlayer(class_3218 level, GameProfile profile) { super(level.method_8503(), level, profile); }

    /** Fake players do not tick. */
    @Override public void method_5773() {}
}
