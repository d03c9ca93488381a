// Stand-in for JCraft's MoveType: the registered type of a move, with its codec.
package net.arna.jcraft.api.attack;

import com.mojang.serialization.Codec;
import net.arna.jcraft.api.attack.moves.AbstractMove;

public interface MoveType<M extends AbstractMove<? extends M, ?>> {
    Codec<M> getCodec();

    @SuppressWarnings("unchecked")
    default <M1 extends AbstractMove<? extends M1, ?>> MoveType<M1> cast() { return (MoveType<M1>) this; }
}
