// Stand-in for JCraft's AbstractMove: a move's timing, extras and builders; the stand runs it (StandEntity).
package net.arna.jcraft.api.attack.moves;

import com.mojang.datafixers.kinds.App;
import com.mojang.datafixers.util.*;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import dev.architectury.registry.registries.RegistrySupplier;
import java.util.*;
import net.arna.jcraft.api.attack.IAttacker;
import net.arna.jcraft.api.attack.MoveType;
import net.arna.jcraft.api.attack.core.MoveAction;
import net.arna.jcraft.api.attack.core.RunMoment;
import net.arna.jcraft.api.attack.enums.MoveClass;
import net.arna.jcraft.common.attack.actions.PlaySoundAction;
import net.arna.jcraft.common.attack.core.data.BaseMoveExtras;
import net.minecraft.class_1309;
import net.minecraft.class_2561;
import net.minecraft.class_3414;

@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class AbstractMove<T extends AbstractMove<T, A>, A extends IAttacker<? extends A, ?>> {
    private final int cooldown, windup, duration;
    private final float moveDistance;
    private class_2561 name, description;
    private MoveClass moveClass;
    private Enum<?> anim;
    private boolean hyperArmor;
    private AbstractMove<?, ? super A> crouchingVariant, followup;
    private final List<MoveAction<?, ? super A>> actions = new ArrayList<>();

    protected AbstractMove(int cooldown, int windup, int duration, float moveDistance) {
        this.cooldown = cooldown;
        this.windup = windup;
        this.duration = duration;
        this.moveDistance = moveDistance;
    }

    // Runs at the windup point; the entities it returns get the ON_HIT actions.
    public abstract Set<class_1309> perform(A attacker, class_1309 user);
    public abstract MoveType<T> getMoveType();
    protected abstract T getThis();
    public abstract T copy();

    // Copies what the with* builders set (followups and variants are copied too).
    protected T copyExtras(T base) {
        AbstractMove b = base;
        b.name = name;
        b.description = description;
        b.moveClass = moveClass;
        b.anim = anim;
        b.hyperArmor = hyperArmor;
        b.crouchingVariant = crouchingVariant == null ? null : crouchingVariant.copy();
        b.followup = followup == null ? null : followup.copy();
        b.actions.clear();
        b.actions.addAll(actions);
        return base;
    }

    // Engine hook: whether the move strikes on this tick of its run (tick 0 is the init).
    public boolean shouldStrike(int moveTick) { return moveTick == windup; }

    // Set when bound in a MoveMap; the class is passed down to followups and variants.
    public void bind(MoveClass moveClass, Enum<?> anim) {
        this.moveClass = moveClass;
        if (anim != null) this.anim = anim;
        for (AbstractMove<?, ?> m : new AbstractMove[] {crouchingVariant, followup}) if (m != null) m.bind(moveClass, null);
    }

    public int getCooldown() { return cooldown; }
    public int getWindup() { return windup; }
    public int getDuration() { return duration; }
    public float getMoveDistance() { return moveDistance; }
    public class_2561 getName() { return name; }
    public class_2561 getDescription() { return description; }
    public MoveClass getMoveClass() { return moveClass; }
    public Enum<?> getAnim() { return anim; }
    public boolean hasHyperArmor() { return hyperArmor; }
    public AbstractMove<?, ? super A> getCrouchingVariant() { return crouchingVariant; }
    public AbstractMove<?, ? super A> getFollowup() { return followup; }
    public List<MoveAction<?, ? super A>> getActions() { return Collections.unmodifiableList(actions); }

    public T withInfo(class_2561 name, class_2561 description) {
        this.name = name;
        this.description = description;
        return getThis();
    }

    public T withSound(class_3414 sound) { return withAction(PlaySoundAction.playSound(sound, 1.0F, 1.0F), RunMoment.AT_INIT); }
    public T withSound(RegistrySupplier<class_3414> sound) { return withAction(PlaySoundAction.of(sound, 1.0F, 1.0F, 1.0F, 1.0F), RunMoment.AT_INIT); }
    public T withImpactSound(RegistrySupplier<class_3414> sound) { return withAction(PlaySoundAction.playImpactSound(sound, 1.0F, 1.0F, 1.0F, 1.0F)); }

    public T withAction(MoveAction<?, ? super A> action) {
        actions.add(action);
        return getThis();
    }

    public T withAction(MoveAction<?, ? super A> action, RunMoment moment) {
        action.setRunMoment(moment);
        return withAction(action);
    }

    public T withCrouchingVariant(AbstractMove<?, ? super A> move) {
        if (crouchingVariant != null) throw new IllegalStateException("Move already has a crouching variant");
        crouchingVariant = move.copy();
        return getThis();
    }

    public T withFollowup(AbstractMove<?, ? super A> move) {
        followup = move.copy();
        return getThis();
    }

    public T withAnim(Enum<?> state) {
        anim = state;
        return getThis();
    }

    public T withHyperArmor() {
        hyperArmor = true;
        return getThis();
    }

    protected abstract static class Type<M extends AbstractMove<? extends M, ?>> implements MoveType<M> {
        private Codec<M> codec;

        protected abstract App<RecordCodecBuilder.Mu<M>, M> buildCodec(RecordCodecBuilder.Instance<M> instance);

        @Override
        public synchronized Codec<M> getCodec() {
            if (codec == null) codec = RecordCodecBuilder.create(this::buildCodec);
            return codec;
        }

        protected RecordCodecBuilder<M, BaseMoveExtras> extras() {
            return BaseMoveExtras.CODEC.optionalFieldOf("extras", BaseMoveExtras.EMPTY).forGetter(BaseMoveExtras::of);
        }
        protected RecordCodecBuilder<M, Integer> cooldown() { return Codec.INT.fieldOf("cooldown").forGetter(AbstractMove::getCooldown); }
        protected RecordCodecBuilder<M, Integer> windup() { return Codec.INT.fieldOf("windup").forGetter(AbstractMove::getWindup); }
        protected RecordCodecBuilder<M, Integer> duration() { return Codec.INT.fieldOf("duration").forGetter(AbstractMove::getDuration); }
        protected RecordCodecBuilder<M, Float> moveDistance() { return Codec.FLOAT.fieldOf("move_distance").forGetter(AbstractMove::getMoveDistance); }

        protected <T1, T2, T3, T4> Function5<BaseMoveExtras, T1, T2, T3, T4, M> applyExtras(Function4<T1, T2, T3, T4, M> f) {
            return (e, a, b, c, d) -> e.apply(f.apply(a, b, c, d));
        }
        protected <T1, T2, T3, T4, T5> Function6<BaseMoveExtras, T1, T2, T3, T4, T5, M> applyExtras(Function5<T1, T2, T3, T4, T5, M> f) {
            return (e, a, b, c, d, g) -> e.apply(f.apply(a, b, c, d, g));
        }
        protected <T1, T2, T3, T4, T5, T6> Function7<BaseMoveExtras, T1, T2, T3, T4, T5, T6, M> applyExtras(Function6<T1, T2, T3, T4, T5, T6, M> f) {
            return (e, a, b, c, d, g, h) -> e.apply(f.apply(a, b, c, d, g, h));
        }
        protected <T1, T2, T3, T4, T5, T6, T7> Function8<BaseMoveExtras, T1, T2, T3, T4, T5, T6, T7, M> applyExtras(
                Function7<T1, T2, T3, T4, T5, T6, T7, M> f) {
            return (e, a, b, c, d, g, h, i) -> e.apply(f.apply(a, b, c, d, g, h, i));
        }
        protected <T1, T2, T3, T4, T5, T6, T7, T8> Function9<BaseMoveExtras, T1, T2, T3, T4, T5, T6, T7, T8, M> applyExtras(
                Function8<T1, T2, T3, T4, T5, T6, T7, T8, M> f) {
            return (e, a, b, c, d, g, h, i, j) -> e.apply(f.apply(a, b, c, d, g, h, i, j));
        }
    }
}
