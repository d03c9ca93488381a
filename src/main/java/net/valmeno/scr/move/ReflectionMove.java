/*
 * Defines a move whose only effect is calling startReflect with a configured tick count on a
 * SilverChariotRequiemEntity attacker. It targets nothing itself and always reports an empty set.
 * Type.INSTANCE is the single MoveType. Its codec adds a required reflect_ticks key to the shared
 * move fields, and copy rebuilds the move with the same count.
 */
package net.valmeno.scr.move;

import com.mojang.datafixers.kinds.App;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Set;

import net.arna.jcraft.api.attack.IAttacker;
import net.arna.jcraft.api.attack.MoveType;
import net.arna.jcraft.api.attack.moves.AbstractMove;
import net.valmeno.scr.stand.SilverChariotRequiemEntity;
import net.minecraft.class_1309;

import org.jetbrains.annotations.NotNull;

/** Reflejo Requiem: activa el reflejo del SCR durante {@code reflectTicks} ticks. */
public final class ReflectionMove<A extends IAttacker<? extends A, ?>> extends AbstractMove<ReflectionMove<A>, A> {
    /**
     * Not checked here, so zero or negative values reach startReflect as given.
     */
    private final int reflectTicks;

    public ReflectionMove(int cooldown, int windup, int duration, float moveDistance, int reflectTicks) {
        super(cooldown, windup, duration, moveDistance);
        this.reflectTicks = reflectTicks;
    }

    public int getReflectTicks() { return reflectTicks; }

    @Override
    public @NotNull Set<class_1309> perform(A attacker, class_1309 user) {
        // Any other attacker type gets no effect and still returns the empty set.
        if (attacker instanceof SilverChariotRequiemEntity scr) {
            scr.startReflect(reflectTicks);
        }
        return Set.of();
    }

    @Override
    public @NotNull MoveType<ReflectionMove<A>> getMoveType() {
        return Type.INSTANCE.cast();
    }

    @Override
    protected @NotNull ReflectionMove<A> getThis() {
        return this;
    }

    @Override
    public @NotNull ReflectionMove<A> copy() {
        // The fresh instance passes through copyExtras, keeping reflectTicks.
        return copyExtras(new ReflectionMove<>(getCooldown(), getWindup(), getDuration(),
                getMoveDistance(), reflectTicks));
    }

    public static final class Type extends AbstractMove.Type<ReflectionMove<?>> {
        public static final Type INSTANCE = new Type();

        private Type() {
        }

        @Override
        protected App<RecordCodecBuilder.Mu<ReflectionMove<?>>, ReflectionMove<?>> buildCodec(RecordCodecBuilder.Instance<ReflectionMove<?>> instance) {
            // reflect_ticks uses fieldOf, not optionalFieldOf, so a missing key fails decoding
            // instead of taking a default.
            return instance.group(
                    extras(),
                    cooldown(),
                    windup(),
                    duration(),
                    moveDistance(),
                    Codec.INT.fieldOf("reflect_ticks").forGetter(ReflectionMove::getReflectTicks)
            ).apply(instance, applyExtras(ReflectionMove::new));
        }
    }

    public static MoveType<?> type() {
        return Type.INSTANCE;
    }
}
