// Stand-in for JCraft's MoveMap: binds moves to move classes and animation states.
package net.arna.jcraft.api.attack;

import net.arna.jcraft.api.attack.enums.MoveClass;
import net.arna.jcraft.api.attack.moves.AbstractMove;
import org.jetbrains.annotations.Nullable;

public interface MoveMap<A extends IAttacker<? extends A, S>, S extends Enum<?>> {
    // Binds a copy of the move (with animState as its animation) to the class.
    Entry<A, S> register(MoveClass moveClass, AbstractMove<?, ? super A> move, @Nullable S animState);

    // Same, keeping the animations its followups and variants were built with.
    void registerImmediate(MoveClass moveClass, AbstractMove<?, ? super A> move, @Nullable S animState);

    @Nullable AbstractMove<?, ? super A> get(MoveClass moveClass);

    interface Entry<A extends IAttacker<? extends A, S>, S extends Enum<?>> {
        Entry<A, S> withCrouchingVariant(S animState);
        Entry<A, S> withFollowup(S animState);
    }
}
