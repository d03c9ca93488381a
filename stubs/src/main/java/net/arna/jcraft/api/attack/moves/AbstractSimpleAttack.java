// Stand-in for JCraft's AbstractSimpleAttack: a move that hits what stands in its hitboxes in front of the stand.
package net.arna.jcraft.api.attack.moves;

import com.mojang.datafixers.util.*;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.*;
import net.arna.jcraft.JCraft;
import net.arna.jcraft.api.attack.IAttacker;
import net.arna.jcraft.common.attack.core.data.AttackMoveExtras;
import net.arna.jcraft.common.attack.core.data.BaseMoveExtras;
import net.arna.jcraft.common.util.JParticleType;
import net.arna.jcraft.common.util.JUtils;
import net.arna.jcraft.platform.JComponentPlatformUtils;
import net.minecraft.*;

public abstract class AbstractSimpleAttack<T extends AbstractSimpleAttack<T, A>, A extends IAttacker<? extends A, ?>> extends AbstractMove<T, A> {
    private final float damage, knockback, offset;
    private final int stun;
    private float hitboxSize;
    private final List<AttackMoveExtras.HitBox> extraHitBoxes = new ArrayList<>();
    private boolean shockwaves;

    protected AbstractSimpleAttack(int cooldown, int windup, int duration, float moveDistance, float damage, int stun, float hitboxSize,
            float knockback, float offset) {
        super(cooldown, windup, duration, moveDistance);
        this.damage = damage;
        this.stun = stun;
        this.hitboxSize = hitboxSize;
        this.knockback = knockback;
        this.offset = offset;
    }

    public float getDamage() { return damage; }
    public int getStun() { return stun; }
    public float getKnockback() { return knockback; }
    public float getOffset() { return offset; }
    public float getHitboxSize() { return hitboxSize; }
    public List<AttackMoveExtras.HitBox> getExtraHitBoxes() { return Collections.unmodifiableList(extraHitBoxes); }
    public boolean hasShockwaves() { return shockwaves; }

    public T withHitboxSize(float size) {
        hitboxSize = size;
        return getThis();
    }

    public T withExtraHitBox(double forwardOffset, double verticalOffset, double size) {
        extraHitBoxes.add(new AttackMoveExtras.HitBox(forwardOffset, verticalOffset, size));
        return getThis();
    }

    public T withShockwaves() {
        shockwaves = true;
        return getThis();
    }

    @Override
    protected T copyExtras(T base) {
        AbstractSimpleAttack<?, ?> b = base;
        b.extraHitBoxes.clear();
        b.extraHitBoxes.addAll(extraHitBoxes);
        b.shockwaves = shockwaves;
        return super.copyExtras(base);
    }

    // Hits every living entity in the hitboxes (a cube of the box size, centred ahead of the stand along the user's look).
    protected Set<class_1309> strike(A attacker, class_1309 user) {
        class_1309 stand = attacker.getBaseEntity();
        if (!(stand.method_37908() instanceof class_3218 level)) return Set.of();
        class_243 fwd = JUtils.flatLook(user);
        class_243 base = stand.method_19538().method_1031(0, stand.method_17682() * 0.5, 0);
        Set<class_1309> hit = new LinkedHashSet<>();
        collect(level, attacker, user, base.method_1019(fwd.method_1021(0.5 + offset + hitboxSize / 2)), hitboxSize, hit);
        for (AttackMoveExtras.HitBox box : extraHitBoxes) {
            collect(level, attacker, user, base.method_1019(fwd.method_1021(0.5 + box.forward() + box.size() / 2)).method_1031(0, box.vertical(), 0),
                    box.size(), hit);
        }
        class_243 kb = fwd.method_1021(knockback).method_1031(0, knockback > 0 ? 0.1 : 0, 0);
        for (class_1309 target : hit) processTarget(attacker, target, kb, attacker.getDamageSource());
        return hit;
    }

    private static void collect(class_3218 level, IAttacker<?, ?> attacker, class_1309 user, class_243 c, double size, Set<class_1309> out) {
        if (size <= 0) return;
        double h = size / 2;
        class_238 box = new class_238(c.field_1352 - h, c.field_1351 - h, c.field_1350 - h, c.field_1352 + h, c.field_1351 + h, c.field_1350 + h);
        out.addAll(level.method_8390(class_1309.class, box, e -> JUtils.canHit(attacker.getBaseEntity(), user, e)));
    }

    // Damage (a quarter when the target blocks), stun and knockback on one target, with hit sparks.
    protected void processTarget(A attacker, class_1309 target, class_243 kbVec, class_1282 damageSource) {
        boolean blocking = JUtils.isBlocking(target);
        target.field_6008 = 0;
        target.method_5643(damageSource, blocking ? damage * 0.25F : damage);
        if (!blocking) {
            if (stun > 0) JCraft.stun(target, stun, 0);
            if (kbVec.method_1027() > 0) {
                target.method_18799(target.method_18798().method_1019(kbVec));
                target.field_6037 = true;
            }
        }
        if (target.method_37908() instanceof class_3218 level) {
            class_243 p = target.method_19538().method_1031(0, target.method_17682() * 0.5, 0);
            JCraft.createHitsparks(level, p.field_1352, p.field_1351, p.field_1350, blocking ? JParticleType.BLOCK_SPARK : JParticleType.HIT_SPARK_1, 3, 0.3);
            if (shockwaves) JComponentPlatformUtils.getShockwaveHandler(level).addShockwave(p, attacker.getBaseEntity().method_5720(), 1.0F);
        }
    }

    protected abstract static class Type<M extends AbstractSimpleAttack<? extends M, ?>> extends AbstractMove.Type<M> {
        protected RecordCodecBuilder<M, AttackMoveExtras> attackExtras() {
            return AttackMoveExtras.CODEC.optionalFieldOf("attack_extras", AttackMoveExtras.EMPTY).forGetter(AttackMoveExtras::of);
        }
        protected RecordCodecBuilder<M, Float> damage() { return Codec.FLOAT.fieldOf("damage").forGetter(AbstractSimpleAttack::getDamage); }
        protected RecordCodecBuilder<M, Integer> stun() { return Codec.INT.fieldOf("stun").forGetter(AbstractSimpleAttack::getStun); }
        protected RecordCodecBuilder<M, Float> knockback() { return Codec.FLOAT.fieldOf("knockback").forGetter(AbstractSimpleAttack::getKnockback); }
        protected RecordCodecBuilder<M, Float> hitboxSize() { return Codec.FLOAT.fieldOf("hitbox_size").forGetter(AbstractSimpleAttack::getHitboxSize); }
        protected RecordCodecBuilder<M, Float> offset() { return Codec.FLOAT.fieldOf("offset").forGetter(AbstractSimpleAttack::getOffset); }

        protected <T1, T2, T3, T4, T5, T6, T7, T8> Function10<BaseMoveExtras, AttackMoveExtras, T1, T2, T3, T4, T5, T6, T7, T8, M> applyAttackExtras(
                Function8<T1, T2, T3, T4, T5, T6, T7, T8, M> f) {
            return (e, x, a, b, c, d, g, h, i, j) -> x.apply(e.apply(f.apply(a, b, c, d, g, h, i, j)));
        }
        protected <T1, T2, T3, T4, T5, T6, T7, T8, T9> Function11<BaseMoveExtras, AttackMoveExtras, T1, T2, T3, T4, T5, T6, T7, T8, T9, M>
                applyAttackExtras(Function9<T1, T2, T3, T4, T5, T6, T7, T8, T9, M> f) {
            return (e, x, a, b, c, d, g, h, i, j, k) -> x.apply(e.apply(f.apply(a, b, c, d, g, h, i, j, k)));
        }
        protected <T1, T2, T3, T4, T5, T6, T7, T8, T9, T10> Function12<BaseMoveExtras, AttackMoveExtras, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, M>
                applyAttackExtras(Function10<T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, M> f) {
            return (e, x, a, b, c, d, g, h, i, j, k, l) -> x.apply(e.apply(f.apply(a, b, c, d, g, h, i, j, k, l)));
        }
    }
}
