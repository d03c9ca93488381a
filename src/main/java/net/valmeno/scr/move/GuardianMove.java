/*
 * Defines a move with no targeting of its own: perform hands the user and the straight flag to
 * SilverChariotRequiemEntity.toggleGuardian and always reports no hit entities. Type.INSTANCE is
 * the single MoveType. Its codec reads the shared move fields plus an optional straight flag, and
 * copy rebuilds an equal move so the flag survives copying.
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

/**
 * Activa o desactiva el modo guardián del SCR, recto o no según
 * {@code straight}.
 */
public final class GuardianMove<A extends IAttacker<? extends A, ?>> extends AbstractMove<GuardianMove<A>, A> {
    /**
     * Fixed at construction and passed unchanged on every toggle. The codec stores it under the
     * straight key.
     */
    private final boolean straight;

    public GuardianMove(int cooldown, int windup, int duration, float moveDistance, boolean straight) {
        super(cooldown, windup, duration, moveDistance);
        this.straight = straight;
    }

    public boolean isStraight() {
        return straight;
    }

    @Override
    public @NotNull Set<class_1309> perform(A attacker, class_1309 user) {
        // An attacker that is not a SilverChariotRequiemEntity gets no effect at all but still
        // returns the empty set.
        if (attacker instanceof SilverChariotRequiemEntity scr) {
            scr.toggleGuardian(user, straight);
        }
        return Set.of();
    }

    @Override
    public @NotNull MoveType<GuardianMove<A>> getMoveType() {
        return Type.INSTANCE.cast();
    }

    @Override
    protected @NotNull GuardianMove<A> getThis() {
        return this;
    }

    @Override
    public @NotNull GuardianMove<A> copy() {
        return copyExtras(new GuardianMove<>(getCooldown(), getWindup(), getDuration(),
                getMoveDistance(), straight));
    }

    public static final class Type extends AbstractMove.Type<GuardianMove<?>> {
        public static final Type INSTANCE = new Type();

        private Type() {
        }

        @Override
        protected App<RecordCodecBuilder.Mu<GuardianMove<?>>, GuardianMove<?>> buildCodec(RecordCodecBuilder.Instance<GuardianMove<?>> instance) {
            // After the extras group, the fields map in order to the constructor parameters
            // cooldown, windup, duration, moveDistance and straight. A missing straight key
            // decodes as false.
            return instance.group(
                    extras(),
                    cooldown(),
                    windup(),
                    duration(),
                    moveDistance(),
                    Codec.BOOL.optionalFieldOf("straight", false).forGetter(move -> move.isStraight())
            ).apply(instance, applyExtras(GuardianMove::new));
        }
    }

    public static MoveType<?> type() {
        return Type.INSTANCE;
    }
}
