// Stand-in for JCraft's JUtils: only what jcraft_scr uses (plus the hit rules JCraft's moves share).
package net.arna.jcraft.common.util;

import java.util.function.Predicate;
import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.common.config.JServerConfig;
import net.arna.jcraft.platform.JComponentPlatformUtils;
import net.minecraft.*;
import org.jetbrains.annotations.Nullable;

public final class JUtils {
    public static @Nullable StandEntity<?, ?> getStand(class_1309 entity) {
        StandEntity<?, ?> stand = JComponentPlatformUtils.getStandComponent(entity).getStand();
        return stand == null || stand.method_31481() ? null : stand;
    }

    // A stand in its block state, or an entity whose stand is.
    public static boolean isBlocking(class_1309 entity) {
        StandEntity<?, ?> stand = entity instanceof StandEntity<?, ?> s ? s : getStand(entity);
        return stand != null && stand.isBlocking();
    }

    // Whether the user may change the block: players by game mode (and the predicate), other users by the mobGriefing rule.
    public static boolean mayAlter(class_1937 level, class_1309 user, class_2338 pos, Predicate<class_2680> predicate, boolean checkMayBuild) {
        if (level.field_9236 || !predicate.test(level.method_8320(pos))) return false;
        if (user instanceof class_1657 player) return !checkMayBuild || player.method_31549().field_7476;
        return level.method_8450().method_8355(class_1928.field_19388);
    }

    // What a stand's attack may hit: living, not its user, not the stand or another stand of the same user, not an ally without friendly fire.
    public static boolean canHit(class_1309 stand, class_1309 user, class_1297 e) {
        return e instanceof class_1309 living && living.method_5805() && e != user && e != stand
                && !(e instanceof StandEntity<?, ?> s && s.getUser() == user)
                && (JServerConfig.ENABLE_FRIENDLY_FIRE.getValue() || !e.method_5722(user));
    }

    // The user's look, flattened and normalised (facing +Z when it looks straight up or down).
    public static class_243 flatLook(class_1297 entity) {
        class_243 look = entity.method_5720();
        class_243 flat = new class_243(look.field_1352, 0, look.field_1350);
        return flat.method_1027() < 1.0E-6 ? new class_243(0, 0, 1) : flat.method_1029();
    }
}
