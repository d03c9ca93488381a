// Stand-in for JCraft's BarrageAttack: hits everything in the hitboxes every interval ticks from the windup to the end.
package net.arna.jcraft.common.attack.moves.shared;

import com.mojang.datafixers.kinds.App;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Set;
import net.arna.jcraft.api.attack.IAttacker;
import net.arna.jcraft.api.attack.MoveType;
import net.arna.jcraft.api.attack.moves.AbstractSimpleAttack;
import net.minecraft.class_1309;

public final class BarrageAttack<A extends IAttacker<? extends A, ?>> extends AbstractSimpleAttack<BarrageAttack<A>, A> {
    private final int interval;

    public BarrageAttack(int cooldown, int windup, int duration, float moveDistance, float damage, int stun, float hitboxSize, float knockback,
            float offset, int interval) {
        super(cooldown, windup, duration, moveDistance, damage, stun, hitboxSize, knockback, offset);
        this.interval = Math.max(1, interval);
    }

    public int getInterval() { return interval; }

    @Override
    public boolean shouldStrike(int moveTick) { return moveTick >= getWindup() && moveTick < getDuration() && (moveTick - getWindup()) % interval == 0; }

    @Override public Set<class_1309> perform(A attacker, class_1309 user) { return strike(attacker, user); }
    @Override public MoveType<BarrageAttack<A>> getMoveType() { return Type.INSTANCE.cast(); }
    @Override protected BarrageAttack<A> getThis() { return this; }

    @Override
    public BarrageAttack<A> copy() {
        return copyExtras(new BarrageAttack<>(getCooldown(), getWindup(), getDuration(), getMoveDistance(), getDamage(), getStun(), getHitboxSize(),
                getKnockback(), getOffset(), interval));
    }

    public static final class Type extends AbstractSimpleAttack.Type<BarrageAttack<?>> {
        public static final Type INSTANCE = new Type();

        private Type() {}

        @Override
        protected App<RecordCodecBuilder.Mu<BarrageAttack<?>>, BarrageAttack<?>> buildCodec(RecordCodecBuilder.Instance<BarrageAttack<?>> instance) {
            return instance.group(extras(), attackExtras(), cooldown(), windup(), duration(), moveDistance(), damage(), stun(), hitboxSize(), knockback(), offset(),
                    Codec.INT.fieldOf("interval").forGetter(BarrageAttack::getInterval)).apply(instance, applyAttackExtras(BarrageAttack::new));
        }
    }
}
