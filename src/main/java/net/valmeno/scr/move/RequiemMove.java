/*
 * Server-side Requiem ultimate for Silver Chariot Requiem, run by perform. It queries the living
 * entities around the user and puts to sleep those that pass the targeting and immunity filters.
 * It briefly applies an effect to every entity in the box that has no boss bar, and spawns purple
 * rings, a column and sounds. It then sends the fog to clients and hands the sleepers to
 * RequiemUltimate.schedule for later mutation and reversion. The Type singleton builds the codec
 * that reads the four extra fields, in the same order as the constructor.
 */
package net.valmeno.scr.move;

import com.mojang.datafixers.kinds.App;
import com.mojang.datafixers.util.Function8;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Set;

import net.arna.jcraft.api.attack.IAttacker;
import net.arna.jcraft.api.attack.MoveType;
import net.arna.jcraft.api.attack.moves.AbstractMove;
import net.valmeno.scr.SCRFx;
import net.valmeno.scr.SCRMod;
import net.valmeno.scr.ability.BossImmunity;
import net.valmeno.scr.ability.RequiemSleepEffect;
import net.valmeno.scr.ability.RequiemUltimate;
import net.valmeno.scr.boss.RequiemBossEntity;
import net.valmeno.scr.net.SCRNet;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import org.jetbrains.annotations.NotNull;

/**
 * Golpe especial de Silver Chariot Requiem: duerme a los objetivos válidos
 * dentro del radio, oscurece brevemente a toda entidad sin barra de jefe,
 * dibuja anillos morados, envía la niebla a los clientes y programa las
 * mutaciones de los dormidos.
 */
public final class RequiemMove<A extends IAttacker<? extends A, ?>> extends AbstractMove<RequiemMove<A>, A> {

    /** Duración de la niebla enviada a los clientes. */
    public static final int FOG_TICKS = 600;

    /**
     * Serves at once as the query box margin, the sphere cutoff, the ring limit and the fog radius
     * sent to clients.
     */
    private final float radius;
    /**
     * Passed both to each sleep call and to the mutation scheduler, so both work from the same
     * span.
     */
    private final int sleepTicks;
    /**
     * Forwarded unchanged to RequiemUltimate.schedule; this class applies no range check.
     */
    private final float mutationChance;
    /**
     * Forwarded unchanged to RequiemUltimate.schedule alongside sleepTicks.
     */
    private final int revertTicks;

    /**
     * Parameter order must match the codec group order, because applyExtras(RequiemMove::new)
     * binds fields by position.
     */
    public RequiemMove(int cooldown, int windup, int duration, float moveDistance,
                       float radius, int sleepTicks, float mutationChance, int revertTicks) {
        super(cooldown, windup, duration, moveDistance);
        this.radius = radius;
        this.sleepTicks = sleepTicks;
        this.mutationChance = mutationChance;
        this.revertTicks = revertTicks;
    }

    public float getRadius() {
        return radius;
    }

    public int getSleepTicks() {
        return sleepTicks;
    }

    public float getMutationChance() {
        return mutationChance;
    }

    public int getRevertTicks() {
        return revertTicks;
    }

    @Override
    @NotNull
    public Set<class_1309> perform(final A attacker, final class_1309 user) {
        class_1309 stand = attacker.getBaseEntity();
        // Only a server level can query entities and spawn particles here; on any other world the
        // move returns an empty set and does nothing.
        if (!(stand.method_37908() instanceof class_3218 level)) {
            return Set.of();
        }

        // Centre point for the sphere check, rings, sounds and fog; it is the user's position, not
        // the stand's.
        class_243 c = user.method_19538();

        // The query box is the user's bounding box grown by radius, so the squared-distance test
        // against radius * radius is what trims it to a sphere. Targets must also pass
        // SCRTargets.isValid without stands, and the boss-ignore, Requiem-immunity and boss-bar
        // checks.
        List<class_1309> sleepers = level.method_8390(class_1309.class,
                user.method_5829().method_1014(radius),
                e -> SCRTargets.isValid(e, user, stand, false)
                        && e.method_5707(c) <= radius * radius
                        && !RequiemBossEntity.ignores(e)
                        && !RequiemUltimate.immune(e)
                        && !BossImmunity.isBoss(e));

        // Sleep is applied before scheduling, so every entity handed to schedule is already
        // asleep.
        for (class_1309 e : sleepers) {
            RequiemSleepEffect.sleep(e, sleepTicks, user);
        }
        // Oscuridad breve a toda entidad de la caja que no tenga barra de jefe.
        for (class_1309 e : level.method_8390(class_1309.class,
                user.method_5829().method_1014(radius),
                e -> !BossImmunity.isBoss(e))) {
            // This second query filters only by boss bar, so it reaches the whole box, including
            // entities that failed the sleep filters, and not just the sphere.
            e.method_6092(new class_1293(class_1294.field_38092, 80, 0, false, false, false));
        }

        // Anillos de energía proyectándose hacia afuera, llenando la zona.
        for (float r = 3.0f; r <= radius; r += 3.0f) {
            // Each ring spaces its points evenly, five per block of radius. For radius 10 the
            // rings are at 3, 6 and 9 with 15, 30 and 45 points, and a radius below 3 draws no
            // ring.
            int points = (int) (r * 5.0f);
            for (int i = 0; i < points; i++) {
                double angle = 2 * Math.PI * i / points;
                level.method_14199(SCRFx.PURPLE_TO_BLACK, c.field_1352 + Math.cos(angle) * r,
                        c.field_1351 + 0.3, c.field_1350 + Math.sin(angle) * r, 1, 0, 0.1, 0, 0);
            }
        }
        // These effects centre on the stand, while the rings and sounds centre on the user.
        class_243 s = stand.method_19538();
        SCRFx.column(level, SCRFx.PURPLE_TO_BLACK, s, 6.0, 40);
        level.method_14199(class_2398.field_11207, s.field_1352, s.field_1351 + 1.6,
                s.field_1350, 25, 0.2, 0.2, 0.2, 0.15);
        level.method_43128(null, c.field_1352, c.field_1351, c.field_1350,
                class_3417.field_38830, class_3419.field_15248, 3.0f, 0.5f);
        level.method_43128(null, c.field_1352, c.field_1351, c.field_1350,
                class_3417.field_19344, class_3419.field_15248, 3.0f, 0.5f);
        // Logs only how many were put to sleep, not how many got the second effect.
        SCRMod.ability("Requiem: {} se duermen", sleepers.size());
        // The fog always lasts FOG_TICKS, whatever sleepTicks is set to.
        SCRNet.sendFog(level, c, radius, RequiemMove.FOG_TICKS);

        // Programa las mutaciones y reversiones de los dormidos.
        RequiemUltimate.schedule(level, sleepers, sleepTicks, mutationChance, revertTicks);

        // Returns an immutable set of the sleepers only, so the entities that only got the second
        // effect are not reported as hit.
        return Set.copyOf(sleepers);
    }

    @Override
    @NotNull
    public MoveType<RequiemMove<A>> getMoveType() {
        return Type.INSTANCE.cast();
    }

    @Override
    @NotNull
    protected RequiemMove<A> getThis() {
        return this;
    }

    @Override
    @NotNull
    public RequiemMove<A> copy() {
        // Rebuilds the move from the base getters plus its own fields, and copyExtras carries over
        // the remaining shared state.
        return copyExtras(new RequiemMove<>(getCooldown(), getWindup(), getDuration(), getMoveDistance(),
                radius, sleepTicks, mutationChance, revertTicks));
    }

    public static final class Type extends AbstractMove.Type<RequiemMove<?>> {
        public static final Type INSTANCE = new Type();

        private Type() {
        }

        @Override
        @NotNull
        protected App<RecordCodecBuilder.Mu<RequiemMove<?>>, RequiemMove<?>> buildCodec(
                RecordCodecBuilder.Instance<RequiemMove<?>> instance) {
            // Field names are the data keys; all four are required, unlike the optional fields in
            // SCRSmokeAction.
            return instance.group(extras(), cooldown(), windup(), duration(), moveDistance(),
                            Codec.FLOAT.fieldOf("radius").forGetter(RequiemMove::getRadius),
                            Codec.INT.fieldOf("sleep_ticks").forGetter(RequiemMove::getSleepTicks),
                            Codec.FLOAT.fieldOf("mutation_chance").forGetter(RequiemMove::getMutationChance),
                            Codec.INT.fieldOf("revert_ticks").forGetter(RequiemMove::getRevertTicks))
                    .apply(instance, applyExtras(RequiemMove::new));
        }
    }

    /** Tipo registrable de este movimiento. */
    public static MoveType<?> type() {
        return Type.INSTANCE;
    }
}
