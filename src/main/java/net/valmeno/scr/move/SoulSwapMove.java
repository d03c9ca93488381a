/*
 * Soul Swap move. From the user's eyes it raycasts through SCRTargets without stands, with a
 * leniency of 0.6. A miss, an immune hit or a non-living hit only logs, spawns particles and plays
 * a sound. A valid living target is returned, and when the attacker is a
 * SilverChariotRequiemEntity, startSoulSwap is started on it with the travel and stand tick
 * counts.
 */
package net.valmeno.scr.move;

import com.mojang.datafixers.kinds.App;
import com.mojang.datafixers.util.Function7;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Set;

import net.arna.jcraft.api.attack.IAttacker;
import net.arna.jcraft.api.attack.MoveType;
import net.arna.jcraft.api.attack.moves.AbstractMove;
import net.valmeno.scr.SCRMod;
import net.valmeno.scr.ability.RequiemUltimate;
import net.valmeno.scr.boss.RequiemBossEntity;
import net.valmeno.scr.stand.SilverChariotRequiemEntity;
import net.minecraft.class_1309;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3966;

import org.jetbrains.annotations.NotNull;

/**
 * Soul Swap: raycast desde los ojos del usuario. Si alcanza a un ser vivo no
 * inmune, un Silver Chariot Requiem inicia con él el cambio de alma; si no,
 * suelta partículas y un sonido delante del usuario.
 */
public final class SoulSwapMove<A extends IAttacker<? extends A, ?>> extends AbstractMove<SoulSwapMove<A>, A> {
    /**
     * Maximum ray length; the block clip in SCRTargets.raycast can shorten it.
     */
    private final float range;
    /**
     * Passed unchanged to startSoulSwap; this class never reads it.
     */
    private final int travelTicks;
    /**
     * Passed unchanged to startSoulSwap alongside travelTicks.
     */
    private final int standTicks;

    public SoulSwapMove(int cooldown, int windup, int duration, float moveDistance,
                        float range, int travelTicks, int standTicks) {
        super(cooldown, windup, duration, moveDistance);
        this.range = range;
        this.travelTicks = travelTicks;
        this.standTicks = standTicks;
    }

    public float getRange() {
        return range;
    }

    public int getTravelTicks() {
        return travelTicks;
    }

    public int getStandTicks() {
        return standTicks;
    }

    @Override
    @NotNull
    public Set<class_1309> perform(final A attacker, final class_1309 user) {
        class_1309 stand = attacker.getBaseEntity();
        // Only a server level is handled; anywhere else the move returns an empty set with no
        // effects.
        if (!(stand.method_37908() instanceof class_3218 level)) {
            return Set.of();
        }

        class_243 eye = user.method_33571();
        // The ray follows the user's eyes and look direction, not the stand's, but the stand is
        // still what the block clip ignores.
        class_3966 hit = SCRTargets.raycast(level, user, stand,
                eye, user.method_5720(), range, 0.6, false);
        // Los inmunes al Requiem y los que el jefe ignora no cambian de alma.
        boolean immune = hit != null && (RequiemUltimate.immune(hit.method_17782())
                || RequiemBossEntity.ignores(hit.method_17782()));
        // A hit on an entity that fails the living-type pattern falls here with immune false, so
        // it logs as if nobody was in sight.
        if (hit == null || immune || !(hit.method_17782() instanceof class_1309 target)) {
            // hit is dereferenced only when immune is true, and immune can be true only if hit is
            // not null, so this never reads a null hit.
            SCRMod.ability(
                    immune ? "Soul Swap: " + hit.method_17782().method_5477().getString() + " no cambia de alma"
                            : "Soul Swap: nadie en la mira");
            // Sin blanco válido: partículas y sonido delante del usuario.
            class_243 p = eye.method_1019(user.method_5720().method_1021(2.0));
            // The miss effects sit 2 blocks along the look direction from the eye point.
            level.method_14199(class_2398.field_11207, p.field_1352, p.field_1351, p.field_1350,
                    6, 0.15, 0.15, 0.15, 0.01);
            level.method_14199(class_2398.field_22246, p.field_1352, p.field_1351, p.field_1350,
                    3, 0.1, 0.1, 0.1, 0.005);
            level.method_43128(null, p.field_1352, p.field_1351, p.field_1350,
                    class_3417.field_23060, class_3419.field_15248, 0.6f, 1.6f);
            return Set.of();
        }
        // Con blanco: el SCR inicia el viaje y el cambio de alma.
        if (attacker instanceof SilverChariotRequiemEntity scr) {
            // Any other attacker type still reports the target as hit but starts no swap.
            scr.startSoulSwap(target, travelTicks, standTicks);
        }
        // Returns only the target; the user is never part of the result.
        return Set.of(target);
    }

    @Override
    @NotNull
    public MoveType<SoulSwapMove<A>> getMoveType() {
        return Type.INSTANCE.cast();
    }

    @Override
    @NotNull
    protected SoulSwapMove<A> getThis() {
        return this;
    }

    @Override
    @NotNull
    public SoulSwapMove<A> copy() {
        // Rebuilds with the same base values and fields, and copyExtras carries over the shared
        // extra state.
        return copyExtras(new SoulSwapMove<>(getCooldown(), getWindup(), getDuration(),
                getMoveDistance(), range, travelTicks, standTicks));
    }

    public static final class Type extends AbstractMove.Type<SoulSwapMove<?>> {
        public static final Type INSTANCE = new Type();

        private Type() {
        }

        @Override
        @NotNull
        protected App<RecordCodecBuilder.Mu<SoulSwapMove<?>>, SoulSwapMove<?>> buildCodec(
                RecordCodecBuilder.Instance<SoulSwapMove<?>> instance) {
            // The three extra keys are required, and their order must match the constructor
            // parameters after moveDistance.
            return instance.group(extras(), cooldown(), windup(), duration(), moveDistance(),
                            Codec.FLOAT.fieldOf("range").forGetter(SoulSwapMove::getRange),
                            Codec.INT.fieldOf("travel_ticks").forGetter(SoulSwapMove::getTravelTicks),
                            Codec.INT.fieldOf("stand_ticks").forGetter(SoulSwapMove::getStandTicks))
                    .apply(instance, applyExtras(SoulSwapMove::new));
        }
    }

    /** Tipo registrable de este movimiento. */
    public static MoveType<?> type() {
        return Type.INSTANCE;
    }
}
