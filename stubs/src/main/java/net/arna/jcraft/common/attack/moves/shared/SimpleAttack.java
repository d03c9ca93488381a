// Stand-in for JCraft's SimpleAttack: one hit of everything in the hitboxes at the windup point.
package net.arna.jcraft.common.attack.moves.shared;

import com.mojang.datafixers.kinds.App;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Set;
import net.arna.jcraft.api.attack.IAttacker;
import net.arna.jcraft.api.attack.MoveType;
import net.arna.jcraft.api.attack.moves.AbstractSimpleAttack;
import net.minecraft.class_1309;

public class SimpleAttack<A extends IAttacker<? extends A, ?>> extends AbstractSimpleAttack<SimpleAttack<A>, A> {
    public SimpleAttack(int cooldown, int windup, int duration, float moveDistance, float damage, int stun, float hitboxSize, float knockback, float offset) {
        super(cooldown, windup, duration, moveDistance, damage, stun, hitboxSize, knockback, offset);
    }

    // A light attack: no cooldown, a one-block hitbox.
    public static <A extends IAttacker<? extends A, ?>> SimpleAttack<A> lightAttack(int windup, int duration, float moveDistance, float damage, int stun,
            float knockback, float offset) {
        return new SimpleAttack<>(0, windup, duration, moveDistance, damage, stun, 1.0F, knockback, offset);
    }

    @Override public Set<class_1309> perform(A attacker, class_1309 user) { return strike(attacker, user); }
    @Override public MoveType<SimpleAttack<A>> getMoveType() { return Type.INSTANCE.cast(); }
    @Override protected SimpleAttack<A> getThis() { return this; }

    @Override
    public SimpleAttack<A> copy() {
        return copyExtras(new SimpleAttack<>(getCooldown(), getWindup(), getDuration(), getMoveDistance(), getDamage(), getStun(), getHitboxSize(),
                getKnockback(), getOffset()));
    }

    public static final class Type extends AbstractSimpleAttack.Type<SimpleAttack<?>> {
        public static final Type INSTANCE = new Type();

        private Type() {}

        @Override
        protected App<RecordCodecBuilder.Mu<SimpleAttack<?>>, SimpleAttack<?>> buildCodec(RecordCodecBuilder.Instance<SimpleAttack<?>> instance) {
            return instance.group(extras(), attackExtras(), cooldown(), windup(), duration(), moveDistance(), damage(), stun(), hitboxSize(), knockback(), offset())
                    .apply(instance, applyAttackExtras(SimpleAttack::new));
        }
    }
}
