// Stand-in for JCraft's MoveActionType: the registered type of a move action, with its codec.
package net.arna.jcraft.api.attack.core;

import com.mojang.datafixers.util.Function3;
import com.mojang.datafixers.util.Function5;
import com.mojang.datafixers.util.Function6;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.BiFunction;

public abstract class MoveActionType<T extends MoveAction<? extends T, ?>> {
    public abstract Codec<T> getCodec();

    protected RecordCodecBuilder<T, RunMoment> runMoment() {
        return RunMoment.CODEC.optionalFieldOf("run_moment", RunMoment.ON_STRIKE).forGetter(MoveAction::getRunMoment);
    }

    protected <R extends MoveAction<?, ?>, T1, T2> Function3<RunMoment, T1, T2, R> apply(BiFunction<T1, T2, R> f) {
        return (m, a, b) -> at(m, f.apply(a, b));
    }

    protected <R extends MoveAction<?, ?>, T1, T2, T3, T4, T5> Function6<RunMoment, T1, T2, T3, T4, T5, R> apply(Function5<T1, T2, T3, T4, T5, R> f) {
        return (m, a, b, c, d, e) -> at(m, f.apply(a, b, c, d, e));
    }

    private static <R extends MoveAction<?, ?>> R at(RunMoment moment, R action) {
        action.setRunMoment(moment);
        return action;
    }
}
