// Stand-in for JCraft's TossChargeMove: charges while the toss input is held; its followup (a TossMove) throws on release or at full charge.
package net.arna.jcraft.common.attack.moves.shared;

import com.mojang.datafixers.kinds.App;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Set;
import net.arna.jcraft.api.attack.IAttacker;
import net.arna.jcraft.api.attack.MoveType;
import net.arna.jcraft.api.attack.moves.AbstractMove;
import net.minecraft.class_1309;

public final class TossChargeMove<A extends IAttacker<A, ?>> extends AbstractMove<TossChargeMove<A>, A> {
    private final int minimumCharge;

    public TossChargeMove(int cooldown, int windup, int duration, float moveDistance, int minimumCharge) {
        super(cooldown, windup, duration, moveDistance);
        this.minimumCharge = minimumCharge;
    }

    public int getMinimumCharge() { return minimumCharge; }

    // Reached only when the windup falls inside the charge: a full-power throw.
    @Override
    public Set<class_1309> perform(A attacker, class_1309 user) {
        TossMove.toss(user, 1.0F);
        return Set.of();
    }

    @Override public MoveType<TossChargeMove<A>> getMoveType() { return Type.INSTANCE.cast(); }
    @Override protected TossChargeMove<A> getThis() { return this; }
    @Override public TossChargeMove<A> copy() { return copyExtras(new TossChargeMove<>(getCooldown(), getWindup(), getDuration(), getMoveDistance(), minimumCharge)); }

    public static final class Type extends AbstractMove.Type<TossChargeMove<?>> {
        public static final Type INSTANCE = new Type();

        private Type() {}

        @Override
        protected App<RecordCodecBuilder.Mu<TossChargeMove<?>>, TossChargeMove<?>> buildCodec(RecordCodecBuilder.Instance<TossChargeMove<?>> instance) {
            return instance.group(extras(), cooldown(), windup(), duration(), moveDistance(),
                    Codec.INT.fieldOf("minimum_charge").forGetter(TossChargeMove::getMinimumCharge)).apply(instance, applyExtras(TossChargeMove::new));
        }
    }
}
