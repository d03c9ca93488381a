/*
 * Implements a move that casts a ray from the user up to `range`, takes the first living entity
 * hit, redirects a stand hit to that stand's user, and applies the STAND_REBELLION effect for
 * `effectTicks` ticks, with particles and a sound at the target. `perform` returns the affected
 * entities as a set. The set is empty when the stand's world is not a `class_3218` or when nothing
 * living is hit. `Type` holds the codec, which serialises the base timing fields plus `range` and
 * `effect_ticks`. `copy` rebuilds an instance from the same values.
 */
package net.valmeno.scr.move;

import com.mojang.datafixers.kinds.App;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Set;

import net.arna.jcraft.api.attack.IAttacker;
import net.arna.jcraft.api.attack.MoveType;
import net.arna.jcraft.api.attack.moves.AbstractMove;
import net.arna.jcraft.api.stand.StandEntity;
import net.valmeno.scr.SCRMod;
import net.valmeno.scr.registry.SCREffects;
import net.valmeno.scr.registry.SCRSounds;
import net.minecraft.class_1293;
import net.minecraft.class_1309;
import net.minecraft.class_2398;
import net.minecraft.class_3218;
import net.minecraft.class_3419;
import net.minecraft.class_3966;

import org.jetbrains.annotations.NotNull;

/**
 * Stand Rebellion: rayo de mirada que aplica al objetivo
 * {@link net.valmeno.scr.registry.SCREffects#STAND_REBELLION}.
 */
public final class StandRebellionMove<A extends IAttacker<? extends A, ?>> extends AbstractMove<StandRebellionMove<A>, A> {

    private final float range;
    private final int effectTicks;

    /**
     * `range` limits the ray cast in `perform`, and `effectTicks` is the effect's duration in
     * ticks. The first four values are handed unchanged to `AbstractMove`.
     */
    public StandRebellionMove(int cooldown, int windup, int duration, float moveDistance, float range, int effectTicks) {
        super(cooldown, windup, duration, moveDistance);
        this.range = range;
        this.effectTicks = effectTicks;
    }

    public float getRange() {
        return range;
    }

    public int getEffectTicks() {
        return effectTicks;
    }

    @Override
    public @NotNull Set<class_1309> perform(A attacker, class_1309 user) {
        class_1309 stand = attacker.getBaseEntity();
        // Stops early with an empty set unless the stand's world is a `class_3218`. The ray cast,
        // particles and sound below all need that type.
        if (!(stand.method_37908() instanceof class_3218 level)) return Set.of();

        class_3966 hit = SCRTargets.raycast(
                level, user, stand, user.method_33571(), user.method_5720(),
                range, 0.6, true);
        // A miss, or a hit on an entity that is not a `class_1309`, is only logged. No effect,
        // particle or sound follows.
        if (hit == null || !(hit.method_17782() instanceof class_1309 living)) {
            SCRMod.ability("Stand Rebellion: nadie en la mira");
            return Set.of();
        }
        // si se apunta a un stand, el efecto recae en su usuario
        class_1309 target = living instanceof StandEntity<?, ?> s && s.getUser() != null
                ? s.getUser() : living;

        // Seconds are logged with integer division, so `effectTicks` 50 logs 2 s and anything
        // under 20 logs 0 s.
        SCRMod.ability("Stand Rebellion: {} por {} s", target.method_5477().getString(), effectTicks / 20);

        // The effect is applied at amplifier 0 for `effectTicks` ticks, with `user` passed as its
        // source.
        target.method_37222(new class_1293(SCREffects.STAND_REBELLION.get(),
                effectTicks, 0, false, true, true),
                user);
        // Spawns 20 particles above the target's base, raised by 0.6 times `method_17682()`,
        // spread by 0.3, 0.5 and 0.3 on the three axes.
        level.method_14199(class_2398.field_11249,
                target.method_23317(), target.method_23318() + target.method_17682() * 0.6, target.method_23321(),
                20, 0.3, 0.5, 0.3, 0.05);
        level.method_43128(null, target.method_23317(), target.method_23318(), target.method_23321(),
                SCRSounds.STAND_REBELLION.get(), class_3419.field_15248, 1.0F, 1.0F);
        return Set.of(target);
    }

    @Override
    public @NotNull MoveType<StandRebellionMove<A>> getMoveType() {
        return Type.INSTANCE.cast();
    }

    @Override
    protected @NotNull StandRebellionMove<A> getThis() {
        return this;
    }

    @Override
    public @NotNull StandRebellionMove<A> copy() {
        // The copy gets the same six constructor values, and `copyExtras` is applied to it before
        // it is returned.
        return copyExtras(new StandRebellionMove<>(getCooldown(), getWindup(), getDuration(),
                getMoveDistance(), range, effectTicks));
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static final class Type extends AbstractMove.Type<StandRebellionMove<?>> {

        public static final Type INSTANCE = new Type();

        private Type() {}

        @Override
        protected @NotNull App<RecordCodecBuilder.Mu<StandRebellionMove<?>>, StandRebellionMove<?>> buildCodec(RecordCodecBuilder.Instance<StandRebellionMove<?>> instance) {
            // The field order must match the constructor's parameter order, because `applyExtras`
            // wraps `StandRebellionMove::new`. `range` and `effect_ticks` are the serialised keys
            // for the two move-specific values.
            return instance.group(
                    extras(), cooldown(), windup(), duration(), moveDistance(),
                    Codec.FLOAT.fieldOf("range").forGetter(StandRebellionMove::getRange),
                    Codec.INT.fieldOf("effect_ticks").forGetter(StandRebellionMove::getEffectTicks)
            ).apply(instance, applyExtras(StandRebellionMove::new));
        }
    }

    /**
     * Returns the same singleton that `getMoveType` casts.
     */
    public static MoveType<?> type() {
        return Type.INSTANCE;
    }
}
