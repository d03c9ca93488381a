/*
 * Server-side Stand Boost move. perform collects the players near the user who pass the alive,
 * non-spectator, sphere, team and stand checks, and gives each the stand boost effect with gold
 * helix and particle effects. A user that is not a player cannot be found by that player query, so
 * it is boosted on its own. A gold wave, a sound and a log line follow, and the method returns the
 * set of boosted entities. The codec adds the radius and effect_ticks keys to the base move
 * fields.
 */
package net.valmeno.scr.move;

import com.mojang.datafixers.kinds.App;
import com.mojang.datafixers.util.Function6;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.HashSet;
import java.util.Set;

import net.arna.jcraft.api.attack.IAttacker;
import net.arna.jcraft.api.attack.MoveType;
import net.arna.jcraft.api.attack.moves.AbstractMove;
import net.arna.jcraft.api.stand.StandTypeUtil;
import net.arna.jcraft.platform.JComponentPlatformUtils;
import net.valmeno.scr.SCRFx;
import net.valmeno.scr.SCRMod;
import net.valmeno.scr.registry.SCREffects;
import net.minecraft.class_1293;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import org.jetbrains.annotations.NotNull;
import org.joml.Vector3f;

/**
 * Stand Boost: onda dorada que aplica el potenciador de Stand a cada jugador
 * con Stand dentro del radio que sea el usuario o su aliado (o a todos si el
 * usuario no tiene equipo).
 *
 * <p>Un usuario que no es jugador no entra en esa búsqueda y recibe el
 * potenciador directamente.
 */
public final class StandBoostMove<A extends IAttacker<? extends A, ?>> extends AbstractMove<StandBoostMove<A>, A> {
    /**
     * Gold dust used only by wave for the dense inner rings; the outer ring and helix use
     * SCRFx.GOLD_TO_WHITE.
     */
    private static final class_2390 GOLD =
            new class_2390(new Vector3f(1.0f, 0.82f, 0.3f), 1.2f);

    /**
     * Used for the query box margin, the sphere cutoff and the wave size.
     */
    private final float radius;
    /**
     * Effect duration in ticks for every boosted entity, and also the source of the seconds figure
     * in the log.
     */
    private final int effectTicks;

    public StandBoostMove(int cooldown, int windup, int duration, float moveDistance,
                          float radius, int effectTicks) {
        super(cooldown, windup, duration, moveDistance);
        this.radius = radius;
        this.effectTicks = effectTicks;
    }

    public float getRadius() {
        return radius;
    }

    public int getEffectTicks() {
        return effectTicks;
    }

    @Override
    @NotNull
    public Set<class_1309> perform(final A attacker, final class_1309 user) {
        class_1309 stand = attacker.getBaseEntity();
        // Only a server level is handled; anywhere else the move returns an empty set.
        if (!(stand.method_37908() instanceof class_3218 level)) {
            return Set.of();
        }

        class_243 c = user.method_19538();
        // A HashSet, so a user that appears in both paths would still be counted once, although
        // the type check below keeps the paths apart.
        Set<class_1309> boosted = new HashSet<>();
        // Jugadores vivos, no espectadores, dentro del radio, aliados del usuario
        // (o cualquiera si no tiene equipo) y con Stand equipado.
        for (class_1657 p : level.method_8390(class_1657.class,
                user.method_5829().method_1014(radius),
                p -> p.method_5805() && !p.method_7325()
                        && p.method_5707(c) <= radius * radius
                        && (user.method_5781() == null || p == user || p.method_5722(user))
                        && !StandTypeUtil
                        .isNone(JComponentPlatformUtils
                                .getStandComponent(p).getType()))) {
            // Players get the effect with its particles hidden, and the user is passed as the
            // source of the effect.
            p.method_37222(new class_1293(SCREffects.STAND_BOOST.get(),
                    effectTicks, 0, false, false, true), user);
            // The helix follows each boosted player, so the visuals scale with the number of
            // allies.
            SCRFx.helix(level, SCRFx.GOLD_TO_WHITE, p, 3, 14);
            level.method_14199(class_2398.field_11207, p.method_23317(),
                    p.method_23318() + p.method_17682() + 0.3, p.method_23321(), 6, 0.2, 0.1, 0.2, 0.03);
            boosted.add(p);
        }

        // Un usuario que no es jugador se potencia aparte, con partículas visibles.
        if (!(user instanceof class_1657)) {
            // Only a non-player user gets this direct boost, with visible particles; a player user
            // is boosted only if the player query found it.
            user.method_37222(new class_1293(SCREffects.STAND_BOOST.get(),
                    effectTicks, 0, false, true, true), user);
            boosted.add(user);
        }
        // The wave is drawn whether or not anyone was boosted, raised 0.2 above the user's feet.
        wave(level, c.method_1031(0, 0.2, 0), radius);
        level.method_43128(null, c.field_1352, c.field_1351, c.field_1350,
                class_3417.field_14703, class_3419.field_15248, 1.2f, 1.4f);
        // Seconds use integer division by 20, so effectTicks 200 logs 10 and effectTicks 30 logs
        // 1.
        SCRMod.ability("Requiem Boost: {} Stands potenciados por {} s",
                boosted.size(), effectTicks / 20);
        return boosted;
    }

    /** Anillos dorados concéntricos que se proyectan hacia afuera. */
    private static void wave(class_3218 level, class_243 c, float radius) {
        // Rings start at 0.5 and grow by 0.75 up to radius, with 12 points per block. For radius
        // 2, the rings at 0.5, 1.25 and 2.0 get 6, 15 and 24 points, and a radius below 0.5 draws
        // no inner ring.
        for (float r = 0.5f; r <= radius; r += 0.75f) {
            int points = (int) (r * 12.0f);
            for (int i = 0; i < points; i++) {
                double angle = 2 * Math.PI * i / points;
                level.method_14199(GOLD, c.field_1352 + Math.cos(angle) * r, c.field_1351,
                        c.field_1350 + Math.sin(angle) * r, 1, 0, 0.05, 0, 0);
            }
        }
        // The outer ring always sits at the full radius, even when the loop's last ring falls
        // short of it.
        SCRFx.ring(level, SCRFx.GOLD_TO_WHITE, c.method_1031(0, 0.1, 0), radius, 4.0);
        // The horizontal spread is 30% of the radius, so the sparkle cloud grows with the area.
        level.method_14199(class_2398.field_11207, c.field_1352, c.field_1351 + 1.0, c.field_1350,
                30, radius * 0.3, 0.8, radius * 0.3, 0.02);
    }

    @Override
    @NotNull
    public MoveType<StandBoostMove<A>> getMoveType() {
        return Type.INSTANCE.cast();
    }

    @Override
    @NotNull
    protected StandBoostMove<A> getThis() {
        return this;
    }

    @Override
    @NotNull
    public StandBoostMove<A> copy() {
        // Rebuilds with the base values plus radius and effectTicks, and copyExtras carries over
        // the shared extra state.
        return copyExtras(new StandBoostMove<>(getCooldown(), getWindup(), getDuration(), getMoveDistance(),
                radius, effectTicks));
    }

    public static final class Type extends AbstractMove.Type<StandBoostMove<?>> {
        public static final Type INSTANCE = new Type();

        private Type() {
        }

        @Override
        @NotNull
        protected App<RecordCodecBuilder.Mu<StandBoostMove<?>>, StandBoostMove<?>> buildCodec(
                RecordCodecBuilder.Instance<StandBoostMove<?>> instance) {
            // Both keys are required, and their order must match the constructor parameters after
            // moveDistance.
            return instance.group(extras(), cooldown(), windup(), duration(), moveDistance(),
                            Codec.FLOAT.fieldOf("radius").forGetter(StandBoostMove::getRadius),
                            Codec.INT.fieldOf("effect_ticks").forGetter(StandBoostMove::getEffectTicks))
                    .apply(instance, applyExtras(StandBoostMove::new));
        }
    }

    /** Tipo registrable de este movimiento. */
    public static MoveType<?> type() {
        return Type.INSTANCE;
    }
}
