// Stand-in for JCraft's KingCrimsonEntity: the regular move set plus Time Erase, which leaves its user without collision (noPhysics).
package net.arna.jcraft.common.entity.stand;

import com.mojang.datafixers.kinds.App;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Set;
import net.arna.jcraft.api.attack.IAttacker;
import net.arna.jcraft.api.attack.MoveType;
import net.arna.jcraft.api.attack.moves.AbstractMove;
import net.arna.jcraft.api.registry.JStandTypeRegistry;
import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_2561;

public class KingCrimsonEntity extends RegularStandEntity {
    public static final TimeEraseMove<RegularStandEntity> TIME_ERASE = new TimeEraseMove<RegularStandEntity>(400, 5, 100, 0.0F)
            .withHyperArmor().withInfo(class_2561.method_43471("move.jcraft.time_erase"), class_2561.method_43471("move.jcraft.time_erase.desc"));

    public KingCrimsonEntity(class_1937 level) {
        super(JStandTypeRegistry.KING_CRIMSON, level);
    }

    // From its windup to its end the user moves without collision; JCraft never gives the collision back (players get it back each tick).
    public static final class TimeEraseMove<A extends IAttacker<? extends A, ?>> extends AbstractMove<TimeEraseMove<A>, A> {
        public TimeEraseMove(int cooldown, int windup, int duration, float moveDistance) {
            super(cooldown, windup, duration, moveDistance);
        }

        @Override
        public boolean shouldStrike(int moveTick) { return moveTick >= getWindup(); }

        @Override
        public Set<class_1309> perform(A attacker, class_1309 user) {
            user.field_5960 = true;
            return Set.of();
        }

        @Override public MoveType<TimeEraseMove<A>> getMoveType() { return Type.INSTANCE.cast(); }
        @Override protected TimeEraseMove<A> getThis() { return this; }
        @Override public TimeEraseMove<A> copy() { return copyExtras(new TimeEraseMove<>(getCooldown(), getWindup(), getDuration(), getMoveDistance())); }

        public static final class Type extends AbstractMove.Type<TimeEraseMove<?>> {
            public static final Type INSTANCE = new Type();

            private Type() {}

            @Override
            protected App<RecordCodecBuilder.Mu<TimeEraseMove<?>>, TimeEraseMove<?>> buildCodec(RecordCodecBuilder.Instance<TimeEraseMove<?>> instance) {
                return instance.group(extras(), cooldown(), windup(), duration(), moveDistance()).apply(instance, applyExtras(TimeEraseMove::new));
            }
        }
    }
}
