// Stand-in for JCraft's MoveSet: the moves of one attacker type, built once from its register function.
package net.arna.jcraft.api.attack;

import java.util.EnumMap;
import java.util.Map;
import java.util.function.Consumer;
import net.arna.jcraft.api.attack.enums.MoveClass;
import net.arna.jcraft.api.attack.moves.AbstractMove;

public final class MoveSet<A extends IAttacker<? extends A, S>, S extends Enum<S>> {
    private final Consumer<MoveMap<A, S>> register;
    private MoveMap<A, S> moves;

    MoveSet(Consumer<MoveMap<A, S>> register) { this.register = register; }

    public synchronized MoveMap<A, S> getMoveMap() {
        if (moves == null) {
            Impl<A, S> map = new Impl<>();
            register.accept(map);
            moves = map;
        }
        return moves;
    }

    private static final class Impl<A extends IAttacker<? extends A, S>, S extends Enum<?>> implements MoveMap<A, S> {
        private final Map<MoveClass, AbstractMove<?, ? super A>> moves = new EnumMap<>(MoveClass.class);

        @Override
        public Entry<A, S> register(MoveClass moveClass, AbstractMove<?, ? super A> move, S animState) {
            AbstractMove<?, ? super A> copy = move.copy();
            copy.bind(moveClass, animState);
            moves.put(moveClass, copy);
            return new Entry<>() {
                public Entry<A, S> withCrouchingVariant(S state) {
                    if (copy.getCrouchingVariant() == null) throw new IllegalStateException(moveClass + " move has no crouching variant");
                    copy.getCrouchingVariant().bind(moveClass, state);
                    return this;
                }

                public Entry<A, S> withFollowup(S state) {
                    if (copy.getFollowup() == null) throw new IllegalStateException(moveClass + " move has no followup");
                    copy.getFollowup().bind(moveClass, state);
                    return this;
                }
            };
        }

        @Override
        public void registerImmediate(MoveClass moveClass, AbstractMove<?, ? super A> move, S animState) {
            register(moveClass, move, animState);
        }

        @Override
        public AbstractMove<?, ? super A> get(MoveClass moveClass) { return moves.get(moveClass); }
    }
}
