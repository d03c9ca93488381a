/*
 * Implements an area move centred on the user. perform first draws a particle wave, then gathers
 * living entities from a box grown by radius. It keeps those that SCRTargets accepts, that lie
 * within radius of the user's position and that RequiemBossEntity does not ignore. Each one gets
 * two timed class_1294 effects, REQUIEM_SLEEP and a particle burst. The wave plays even when
 * nothing is hit, and the affected set is logged and returned.
 */
package net.valmeno.scr.move;

import com.mojang.datafixers.kinds.App;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.HashSet;
import java.util.Set;

import net.arna.jcraft.api.attack.IAttacker;
import net.arna.jcraft.api.attack.MoveType;
import net.arna.jcraft.api.attack.moves.AbstractMove;
import net.valmeno.scr.SCRMod;
import net.valmeno.scr.boss.RequiemBossEntity;
import net.valmeno.scr.registry.SCREffects;
import net.valmeno.scr.registry.SCRParticles;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;

import org.jetbrains.annotations.NotNull;

/**
 * Requiem Lullaby: ciega, ralentiza y duerme a los seres vivos dentro de un
 * radio alrededor del usuario.
 */
public final class LullabyMove<A extends IAttacker<? extends A, ?>> extends AbstractMove<LullabyMove<A>, A> {
    /**
     * The sleep amplifier and STUN_TICKS are constants rather than codec fields, so data cannot
     * change them.
     */
    public static final int STUN_AMPLIFIER = 1;
    private static final int STUN_TICKS = 40;

    /**
     * Radius in blocks used by the search box, the squared-distance check and the wave. blindTicks
     * and slowTicks set the durations of the first two effects.
     */
    private final float radius;
    private final int blindTicks;
    private final int slowTicks;

    public LullabyMove(int cooldown, int windup, int duration, float moveDistance,
                       float radius, int blindTicks, int slowTicks) {
        super(cooldown, windup, duration, moveDistance);
        this.radius = radius;
        this.blindTicks = blindTicks;
        this.slowTicks = slowTicks;
    }

    public float getRadius() { return radius; }
    public int getBlindTicks() { return blindTicks; }
    public int getSlowTicks() { return slowTicks; }

    @Override
    public @NotNull Set<class_1309> perform(A attacker, class_1309 user) {
        class_1309 stand = attacker.getBaseEntity();
        // Any level other than a server level returns an empty set before any particle or effect.
        if (!(stand.method_37908() instanceof class_3218 level)) return Set.of();

        class_243 center = user.method_19538();
        // The wave is drawn one block above center, while the range check below uses center
        // itself.
        wave(level, center.method_1031(0, 1, 0), radius);

        Set<class_1309> hit = new HashSet<>();
        // The box grown by radius is a coarse pre-filter, and the squared-distance test trims its
        // corners to a sphere. For example, radius 6 accepts squared distances up to 36.
        for (class_1309 entity : level.method_8390(class_1309.class, user.method_5829().method_1014(radius),
                e -> SCRTargets.isValid(e, user, stand, false)
                        && e.method_5707(center) <= radius * radius
                        && !RequiemBossEntity.ignores(e))) {
            entity.method_37222(new class_1293(class_1294.field_5919, blindTicks, 0, false, false, true), user);
            // Amplifier 2 is fixed here; only this effect's duration comes from the codec.
            entity.method_37222(new class_1293(class_1294.field_5909, slowTicks, 2, false, false, true), user);
            // Sleep is added only when the entity lacks it, so a repeat cast never restarts a
            // running sleep. The two effects above are reapplied on every cast.
            if (!entity.method_6059(SCREffects.REQUIEM_SLEEP.get())) {
                entity.method_37222(new class_1293(SCREffects.REQUIEM_SLEEP.get(), STUN_TICKS, STUN_AMPLIFIER, false, false, true), user);
            }
            // Count 4 with spread 0.25, 0.15 and 0.25, placed at the entity's y plus method_17682
            // plus 0.2.
            level.method_14199(SCRParticles.ZZZ.get(), entity.method_23317(),
                    entity.method_23318() + entity.method_17682() + 0.2D, entity.method_23321(), 4, 0.25D, 0.15D, 0.25D, 0.0D);
            hit.add(entity);
        }
        SCRMod.ability("Requiem Lullaby: {} afectados", hit.size());
        return hit;
    }

    private static void wave(class_3218 level, class_243 c, float radius) {
        // One ring per whole block of radius, starting at 1, so a radius below 1 draws no rings
        // and radius 3.5 draws rings at 1, 2 and 3.
        for (float r = 1; r <= radius; r += 1) {
            // Points scale with ring size: radius 3 gives rings of 10, 20 and 30 points, 60 in
            // total.
            int points = (int) (r * 10);
            for (int i = 0; i < points; i++) {
                double angle = Math.PI * 2 * i / points;
                // Each ring sits 0.05 higher per block of radius. For r = 1, 2 and 3 the height is
                // 0.55, 0.5 and 0.45 below c.
                level.method_14199(SCRSmokeAction.PURPLE,
                        c.field_1352 + Math.cos(angle) * r,
                        c.field_1351 - 0.6 + r * 0.05,
                        c.field_1350 + Math.sin(angle) * r, 1, 0.02, 0.02, 0.02, 0);
            }
        }
        // Twelve extra particles at uniform random angles and uniform random distances in [0,
        // radius), so they cluster toward the centre, each 0.5 to 1.5 above c.
        for (int i = 0; i < 12; i++) {
            double angle = level.field_9229.method_43058() * Math.PI * 2;
            double r = level.field_9229.method_43058() * radius;
            level.method_14199(class_2398.field_11224,
                    c.field_1352 + Math.cos(angle) * r, c.field_1351 + 0.5 + level.field_9229.method_43058(),
                    c.field_1350 + Math.sin(angle) * r, 0,
                    0.75 + level.field_9229.method_43058() * 0.15, 0, 0, 1);
        }
    }

    @Override
    public @NotNull MoveType<LullabyMove<A>> getMoveType() {
        return Type.INSTANCE.cast();
    }

    @Override
    protected @NotNull LullabyMove<A> getThis() {
        return this;
    }

    @Override
    public @NotNull LullabyMove<A> copy() {
        return copyExtras(new LullabyMove<>(getCooldown(), getWindup(), getDuration(),
                getMoveDistance(), radius, blindTicks, slowTicks));
    }

    public static final class Type extends AbstractMove.Type<net.valmeno.scr.move.LullabyMove<?>> {
        public static final net.valmeno.scr.move.LullabyMove.Type INSTANCE = new net.valmeno.scr.move.LullabyMove.Type();

        private Type() {
        }

        @Override
        protected App<RecordCodecBuilder.Mu<net.valmeno.scr.move.LullabyMove<?>>, net.valmeno.scr.move.LullabyMove<?>> buildCodec(RecordCodecBuilder.Instance<net.valmeno.scr.move.LullabyMove<?>> instance) {
            // The required radius, blind_ticks and slow_ticks keys follow the shared fields in
            // constructor order, and any missing key fails decoding.
            return instance.group(
                    extras(),
                    cooldown(),
                    windup(),
                    duration(),
                    moveDistance(),
                    Codec.FLOAT.fieldOf("radius").forGetter(net.valmeno.scr.move.LullabyMove::getRadius),
                    Codec.INT.fieldOf("blind_ticks").forGetter(net.valmeno.scr.move.LullabyMove::getBlindTicks),
                    Codec.INT.fieldOf("slow_ticks").forGetter(net.valmeno.scr.move.LullabyMove::getSlowTicks)
            ).apply(instance, applyExtras(net.valmeno.scr.move.LullabyMove::new));
        }
    }

    public static MoveType<?> type() {
        return Type.INSTANCE;
    }
}
