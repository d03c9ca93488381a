// Stand-in for JCraft's TossMove: JCraft's item toss, throwing one of the user's main-hand items with the charge gathered.
package net.arna.jcraft.common.attack.moves.shared;

import com.mojang.datafixers.kinds.App;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Set;
import net.arna.jcraft.api.attack.IAttacker;
import net.arna.jcraft.api.attack.MoveType;
import net.arna.jcraft.api.attack.moves.AbstractMove;
import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.common.entity.projectile.ItemTossProjectile;
import net.arna.jcraft.common.util.JUtils;
import net.minecraft.*;
import org.jetbrains.annotations.Nullable;

public class TossMove<A extends IAttacker<? extends A, ?>> extends AbstractMove<TossMove<A>, A> {
    public TossMove(int cooldown, int windup, int duration, float moveDistance) {
        super(cooldown, windup, duration, moveDistance);
    }

    @Override
    public Set<class_1309> perform(A attacker, class_1309 user) {
        toss(user, attacker instanceof StandEntity<?, ?> stand ? stand.getTossCharge() : 1.0F);
        return Set.of();
    }

    // Throws one item of the main hand (taken from the stack unless in creative) from the user's eyes along its look.
    public static @Nullable ItemTossProjectile toss(class_1309 user, float charge) {
        class_1799 held = user.method_6047();
        if (held.method_7960() || !(user.method_37908() instanceof class_3218 level)) return null;
        class_1799 thrown = held.method_46651(1);
        if (!(user instanceof class_1657 player && player.method_31549().field_7477)) held.method_7934(1);
        ItemTossProjectile projectile = new ItemTossProjectile(level, user, thrown, charge);
        class_243 eye = user.method_33571();
        projectile.method_5814(eye.field_1352, eye.field_1351 - 0.1, eye.field_1350);
        projectile.method_18799(user.method_5720().method_1021(0.6 + 1.4 * charge));
        level.method_8649(projectile);
        return projectile;
    }

    @Override public MoveType<TossMove<A>> getMoveType() { return Type.INSTANCE.cast(); }
    @Override protected TossMove<A> getThis() { return this; }
    @Override public TossMove<A> copy() { return copyExtras(new TossMove<>(getCooldown(), getWindup(), getDuration(), getMoveDistance())); }

    public static final class Type extends AbstractMove.Type<TossMove<?>> {
        public static final Type INSTANCE = new Type();

        private Type() {}

        @Override
        protected App<RecordCodecBuilder.Mu<TossMove<?>>, TossMove<?>> buildCodec(RecordCodecBuilder.Instance<TossMove<?>> instance) {
            return instance.group(extras(), cooldown(), windup(), duration(), moveDistance()).apply(instance, applyExtras(TossMove::new));
        }
    }
}
