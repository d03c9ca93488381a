/*
 * Shared targeting rules for the SCR moves. isValid decides whether an entity can be hit and
 * defers the ally check to spares, which reads the server friendly-fire setting. raycast clips a
 * ray against blocks first and then picks the first entity that passes isValid, with no state kept
 * between calls.
 */
package net.valmeno.scr.move;

import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.common.config.JServerConfig;
import net.valmeno.scr.boss.RomeNpc;
import net.minecraft.class_1297;
import net.minecraft.class_1301;
import net.minecraft.class_1309;
import net.minecraft.class_1531;
import net.minecraft.class_1675;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_3959;
import net.minecraft.class_3966;

import org.jetbrains.annotations.Nullable;

/**
 * Resolución de objetivos para los ataques de SCR.
 */
public final class SCRTargets {

    private SCRTargets() {
    }

    /**
     * Entidades atacables: vivas, ni el propio usuario ni su Stand, aceptadas por
     * el predicado de entidades, sin soportes de armadura ni {@link RomeNpc}; los
     * Stands solo con {@code includeStands} y si no son del usuario; y nunca las
     * que {@link #spares} perdona.
     */
    public static boolean isValid(class_1297 e, class_1309 user, class_1297 stand,
                                  boolean includeStands) {
        // Any single disqualifier ends the check early, so non-living entities never reach the
        // stand or ally checks.
        if (!(e instanceof class_1309 living) || !living.method_5805() || e == user
                || e == stand || !class_1301.field_6155.test(e)
                || e instanceof class_1531 || e instanceof RomeNpc) {
            return false;
        }
        // Stands are opt-in: even with includeStands set, the user's own stand is rejected.
        if (e instanceof StandEntity<?, ?> s) {
            if (!includeStands || s.getUser() == user) {
                return false;
            }
        }
        // Ally sparing runs last, after all the cheap type checks.
        return !spares(user, e);
    }

    /**
     * ¿Hay que perdonar a esta entidad? Sí cuando el fuego amigo está apagado y
     * ella (o el usuario de su Stand) es aliada del usuario.
     */
    public static boolean spares(class_1309 user, class_1297 e) {
        // For a stand with a user, the alliance check runs on that user, so an ally's stand is
        // spared like the ally; a stand with no user is checked on its own.
        class_1297 who = e instanceof StandEntity<?, ?> s && s.getUser() != null
                ? s.getUser() : e;
        // With friendly fire enabled this always returns false, so allies become valid targets.
        return !JServerConfig.ENABLE_FRIENDLY_FIRE.getValue()
                && who.method_5722(user);
    }

    /**
     * Raycast que se corta en el primer bloque y devuelve la primera entidad
     * válida en el camino, o null.
     */
    @Nullable
    public static class_3966 raycast(
            class_1937 level, class_1309 user, class_1297 stand, class_243 from,
            class_243 dir, double range, double leniency, boolean includeStands) {
        class_243 end = from.method_1019(dir.method_1021(range));
        // The block clip is done first and ignores the stand, so the entity search cannot reach
        // past the first wall.
        class_239 block = level.method_17742(new class_3959(from, end,
                class_3959.class_3960.field_17558, class_3959.class_242.field_1348, stand));
        // Only a hit that is not a miss shortens the segment; on a miss the ray keeps its full
        // range.
        if (block.method_17783() != class_239.class_240.field_1333) {
            end = block.method_17784();
        }
        // The candidate box spans the segment grown by 1 + leniency, and leniency is also passed
        // as the hit margin, so larger values pick up entities slightly off the line.
        return class_1675.method_37226(level, stand, from, end,
                new class_238(from, end).method_1014(1 + leniency),
                e -> isValid(e, user, stand, includeStands), (float) leniency);
    }
}
