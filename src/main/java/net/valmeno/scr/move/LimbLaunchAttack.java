/*
 * Implements a straight-line limb attack from the stand's shoulder along the user's look vector,
 * reaching range blocks. An entity ray from SCRTargets.raycast and a block ray from method_17742
 * are both cast. The limb length comes from the block ray's end, or from the entity hit if there
 * is one. That length is passed to SilverChariotRequiemEntity.launchLimb and logged. A living
 * entity that is hit gets the impact effect and processTarget damage, and is grabbed only when not
 * blocking.
 */
package net.valmeno.scr.move;

import com.mojang.datafixers.kinds.App;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Locale;
import java.util.Set;

import net.arna.jcraft.api.attack.IAttacker;
import net.arna.jcraft.api.attack.MoveType;
import net.arna.jcraft.api.attack.moves.AbstractSimpleAttack;
import net.arna.jcraft.common.util.JUtils;
import net.valmeno.scr.SCRMod;
import net.valmeno.scr.fx.SCRImpact;
import net.valmeno.scr.stand.SilverChariotRequiemEntity;
import net.minecraft.class_1309;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3959;
import net.minecraft.class_3966;

import org.jetbrains.annotations.NotNull;

/**
 * Lanza el brazo del SCR desde el hombro en línea recta. Si alcanza a un
 * objetivo que no está bloqueando, lo agarra.
 */
public final class LimbLaunchAttack<A extends IAttacker<? extends A, ?>> extends AbstractSimpleAttack<LimbLaunchAttack<A>, A> {
    /**
     * Reach of both rays in blocks, and the full limb length when neither ray stops earlier. It
     * comes from the required range key.
     */
    private final float range;

    public LimbLaunchAttack(int cooldown, int windup, int duration, float moveDistance, float damage, int stun, float knockback, float range) {
        super(cooldown, windup, duration, moveDistance, damage, stun, 0, knockback, 0);
        this.range = range;
    }

    public float getRange() {
        return range;
    }

    @Override
    public @NotNull Set<class_1309> perform(A attacker, class_1309 user) {
        class_1309 stand = attacker.getBaseEntity();
        // Any level other than a server level returns an empty set before anything is cast or
        // launched.
        if (!(stand.method_37908() instanceof class_3218 level)) return Set.of();

        class_243 look = user.method_5720();
        class_243 start = SilverChariotRequiemEntity.limbShoulder(stand);
        class_3966 hit = SCRTargets.raycast(level, user, stand, start, look, range, 0, true);
        class_239 terrain = level.method_17742(new class_3959(start, start.method_1019(look.method_1021(range)),
                class_3959.class_3960.field_17558, class_3959.class_242.field_1348, stand));

        // Any block-ray result whose type is not field_1333 stops the limb at that position. A
        // field_1333 result falls back to the point range along look.
        class_243 end = terrain.method_17783() != class_239.class_240.field_1333 ? terrain.method_17784() : start.method_1019(look.method_1021(range));
        float length = (float) start.method_1022(end);
        class_1309 target = null;
        if (hit != null && hit.method_17782() instanceof class_1309 living) {
            // Acorta el brazo para que se detenga justo antes del punto de impacto
            length = (float) start.method_1022(hit.method_17784()) - SilverChariotRequiemEntity.FOREARM_LENGTH;
            // Example: a hit 5.0 blocks from the shoulder gives length 4.55. This replaces the
            // terrain distance even when the terrain was closer.
            target = living;
        }

        if (attacker instanceof SilverChariotRequiemEntity scr) {
            // Math.max raises short lengths to 1. For example, a hit 1.2 blocks away gives 0.75
            // and the limb launches at 1, while the log below prints the unclamped value.
            scr.launchLimb(start, look, Math.max(1f, length));
        }
        // Locale.ROOT keeps the decimal separator a dot whatever the default locale is.
        SCRMod.ability("Limb Launch: {} a {} bloques",
                target == null ? "sin objetivo" : "agarra a " + target.method_5477().getString(),
                String.format(Locale.ROOT, "%.1f", length));
        if (target != null) {
            // Blocking is read before processTarget runs, so the impact effect and the grab
            // decision both use the state from before this hit.
            boolean guarded = JUtils.isBlocking(target);
            SCRImpact.limb(level, hit.method_17784(), look, guarded);
            processTarget(attacker, target, class_243.field_1353, attacker.getDamageSource());
            // Con guardia no hay agarre: pega el golpe pero sin atrapar
            if (attacker instanceof SilverChariotRequiemEntity scr && !guarded) scr.startGrab(target);
            return Set.of(target);
        }
        return Set.of();
    }

    @Override
    public @NotNull MoveType<LimbLaunchAttack<A>> getMoveType() {
        return Type.INSTANCE.cast();
    }

    @Override
    protected @NotNull LimbLaunchAttack<A> getThis() {
        return this;
    }

    @Override
    public @NotNull LimbLaunchAttack<A> copy() {
        return copyExtras(new LimbLaunchAttack<>(getCooldown(), getWindup(), getDuration(),
                getMoveDistance(), getDamage(), getStun(), getKnockback(), range));
    }

    public static final class Type extends AbstractSimpleAttack.Type<LimbLaunchAttack<?>> {
        public static final Type INSTANCE = new Type();

        private Type() {
        }

        @Override
        protected App<RecordCodecBuilder.Mu<LimbLaunchAttack<?>>, LimbLaunchAttack<?>> buildCodec(RecordCodecBuilder.Instance<LimbLaunchAttack<?>> instance) {
            // After the two extras groups, fields map in order to cooldown, windup, duration,
            // moveDistance, damage, stun, knockback and range. The range key is required, so
            // decoding fails without it.
            return instance.group(
                    extras(),
                    attackExtras(),
                    cooldown(),
                    windup(),
                    duration(),
                    moveDistance(),
                    damage(),
                    stun(),
                    knockback(),
                    Codec.FLOAT.fieldOf("range").forGetter(LimbLaunchAttack::getRange)
            ).apply(instance, applyAttackExtras(LimbLaunchAttack::new));
        }
    }

    public static MoveType<?> type() {
        return Type.INSTANCE;
    }
}
