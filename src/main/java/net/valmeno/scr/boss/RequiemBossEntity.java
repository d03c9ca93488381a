package net.valmeno.scr.boss;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.common.util.JUtils;
import net.valmeno.scr.SCRConfig;
import net.valmeno.scr.SCRMod;
import net.valmeno.scr.ability.RequiemBodies;
import net.valmeno.scr.ability.RequiemSouls;
import net.valmeno.scr.ability.TurtleSwap;
import net.valmeno.scr.entity.LightOrbEntity;
import net.valmeno.scr.entity.LightSource;
import net.valmeno.scr.item.BossArrowItem;
import net.valmeno.scr.registry.SCREffects;
import net.valmeno.scr.registry.SCRItems;
import net.valmeno.scr.registry.SCRSounds;
import net.valmeno.scr.shelter.TurtleShelter;
import net.valmeno.scr.world.RomeBossState;
import net.valmeno.scr.world.RomeLife;
import net.valmeno.scr.world.RomeZones;
import net.minecraft.class_1259;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3213;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3341;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_8103;

import org.jetbrains.annotations.Nullable;

/**
 * El jefe Requiem de Roma. Su luz (un orbe por rival) lo protege: romper un orbe abre una ventana en la que
 * se le puede herir y quitar la Flecha. Cada cierto tiempo lanza la Rebelión de los Stands y su Requiem.
 */
public class RequiemBossEntity extends class_1588 implements LightSource {
    // Requiem cadence and how long its swaps last; the palm strike's base damage, reach and pace; Stand Rebellion's length
    private static final int REQUIEM_EVERY = 1200, REQUIEM_TICKS = 600, STRIKE_EVERY = 20, REBELLION_TICKS = 100, MAX_ORBS = 8;
    private static final float STRIKE = 8.0F, SPEED = 0.25F, REACH = 3.0F;
    /** Los jefes vivos de este proceso (arrowFlewBack y forgetPlayer solo traen un UUID o un jugador). */
    private static final Set<RequiemBossEntity> LIVE = Collections.newSetFromMap(new WeakHashMap<>());
    private final class_3213 bar;
    private final Map<UUID, LightOrbEntity> orbs = new HashMap<>();
    private @Nullable class_3341 zone;
    private boolean arrow = true, diavoloCalled;
    // tick counts (field_6012): hurtable until hurtUntil, light back at lightBack
    private int hurtUntil, lightBack;

    public RequiemBossEntity(class_1299<? extends RequiemBossEntity> type, class_1937 level) {
        super(type, level);
        bar = new class_3213(class_2561.method_43471(type.method_5882()), class_1259.class_1260.field_5783, class_1259.class_1261.field_5795);
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918();
    }

    /** Olvida al jugador (cambió de dimensión o reapareció): su orbe, su barra y su persecución. */
    public static void forgetPlayer(class_3222 player) {
        for (RequiemBossEntity boss : List.copyOf(LIVE)) {
            LightOrbEntity orb = boss.orbs.remove(player.method_5667());
            if (orb != null) orb.method_31472();
            boss.bar.method_14089(player);
            if (boss.method_5968() == player) boss.method_5980(null);
        }
    }

    /** Quedan fuera de los movimientos de los jugadores y de los del jefe: el jefe, las figuras de Roma y quien está en el refugio. */
    public static boolean ignores(class_1297 entity) {
        return entity instanceof RequiemBossEntity || entity instanceof RomeNpc || TurtleShelter.inside(entity);
    }

    /** Su Flecha salió de Roma: vuelve a él y las copias que queden son viejas. */
    public static void arrowFlewBack(UUID boss) {
        for (RequiemBossEntity b : List.copyOf(LIVE)) {
            if (!b.method_5667().equals(boss) || b.method_31481() || !(b.method_37908() instanceof class_3218 level)) continue;
            if (b.zone != null) RomeBossState.get(level).nextArrowGen(b.zone);
            b.arrow = true;
        }
    }

    public @Nullable class_3341 zone() {
        return zone;
    }

    public boolean hasArrow() {
        return arrow;
    }

    /** La ventana de la luz rota: se le puede herir. */
    boolean lightBroken() {
        return field_6012 < hurtUntil;
    }

    /** Jugadores vivos (no espectadores) en el plano de su Roma. */
    private List<class_3222> playersInRome() {
        if (zone == null || !(method_37908() instanceof class_3218 level)) return List.of();
        return level.method_18456().stream().filter(p -> p.method_5805() && !p.method_7325()
                && RomeZones.inPlan(zone, p.method_23317(), p.method_23321())).toList();
    }

    /** Le quita la Flecha (la de su mano izquierda), o null si ya no la tiene. */
    @Nullable
    class_1799 takeArrow() {
        if (!arrow) return null;
        arrow = false;
        return BossArrowItem.of(this);
    }

    @Override
    public boolean isLightActive() {
        return field_6012 >= lightBack;
    }

    @Override
    public void onLightBroken(LightOrbEntity orb, class_1297 by) {
        SCRConfig.Difficulty d = SCRConfig.get(SCRConfig.BOSS_DIFFICULTY);
        hurtUntil = field_6012 + Math.round(SCRConfig.get(SCRConfig.BOSS_LIGHT_BROKEN) * 20 * d.lightWindow);
        lightBack = hurtUntil + SCRConfig.get(SCRConfig.BOSS_LIGHT_REGEN) * 20;
        SCRMod.ability("Jefe: {} rompe su luz ({} ticks)", by.method_5477().getString(), hurtUntil - field_6012);
    }

    @Override
    public class_1297 asEntity() {
        return this;
    }

    @Override
    public void method_5773() {
        if (method_37908() instanceof class_3218 level && method_5805()) fight(level);
        super.method_5773();
    }

    private void fight(class_3218 level) {
        LIVE.add(this);
        if (zone == null) zone = RomeZones.zoneAt(level, method_24515());
        List<class_3222> inRome = playersInRome();
        List<class_3222> rivals = inRome.stream().filter(p -> !ignores(p)).toList();
        if (field_6012 % 20 == 0) {
            scale(inRome.size());
            for (class_3222 p : List.copyOf(bar.method_14092())) if (!inRome.contains(p)) bar.method_14089(p);
            inRome.forEach(bar::method_14088);
        }
        bar.method_5408(method_6032() / method_6063());
        // the Arrow shows in its left hand while it has it
        if (arrow == method_6079().method_7960()) method_6122(class_1268.field_5810, arrow ? BossArrowItem.display(BossArrowItem.of(this)) : class_1799.field_8037);
        if (isLightActive() && field_6012 % 10 == 0) {
            for (class_3222 p : rivals.subList(0, Math.min(MAX_ORBS, rivals.size()))) {
                LightOrbEntity orb = orbs.get(p.method_5667());
                if (orb == null || orb.method_31481()) orbs.put(p.method_5667(), LightOrbEntity.create(level, p, this));
            }
            orbs.values().removeIf(class_1297::method_31481);
        }
        if (field_6012 % 10 == 0) method_5980(target(level, rivals));
        class_1309 target = method_5968();
        if (target != null && target.method_5805()) {
            chase(this, target, SPEED * SCRConfig.get(SCRConfig.BOSS_SPEED));
            // without arrow_steal a broken light makes it berserk: it strikes twice as often
            int every = lightBroken() && !SCRConfig.get(SCRConfig.ARROW_STEAL) ? STRIKE_EVERY / 2 : STRIKE_EVERY;
            if (field_6012 % every == 0 && method_5858(target) <= REACH * REACH) {
                float dmg = (float) method_26825(class_5134.field_23721);
                target.method_5643(level.method_48963().method_48812(this),
                        holds(target) ? dmg * SCRConfig.get(SCRConfig.ARROW_HOLDER_DAMAGE).floatValue() : dmg);
            }
        }
        if (field_6012 > 0 && field_6012 % (SCRConfig.get(SCRConfig.BOSS_REBELLION_EVERY) * 20) == 0) rebellion(level, rivals);
        if (field_6012 > 0 && field_6012 % REQUIEM_EVERY == 0) requiem(level, inRome, rivals);
        if (!diavoloCalled && SCRConfig.get(SCRConfig.DIAVOLO) && method_6032() <= method_6063() * 0.25F) {
            diavoloCalled = true;
            DiavoloEntity.arrive(level, this);
        }
    }

    /** Vida, daño y velocidad según las opciones, la dificultad y los jugadores en Roma (la fracción de vida se conserva). */
    private void scale(int players) {
        int extra = Math.max(players, 1) - 1;
        SCRConfig.Difficulty d = SCRConfig.get(SCRConfig.BOSS_DIFFICULTY);
        float max = (SCRConfig.get(SCRConfig.BOSS_HEALTH) + SCRConfig.get(SCRConfig.BOSS_HEALTH_PER_PLAYER) * extra) * d.health;
        if (max != method_6063()) {
            float part = method_6032() / method_6063();
            method_5996(class_5134.field_23716).method_6192(max);
            method_6033(max * part);
        }
        method_5996(class_5134.field_23721).method_6192(STRIKE * SCRConfig.get(SCRConfig.BOSS_DAMAGE) * d.damage
                * (1 + SCRConfig.get(SCRConfig.BOSS_DAMAGE_PER_PLAYER) * extra));
        method_5996(class_5134.field_23719).method_6192(SPEED * SCRConfig.get(SCRConfig.BOSS_SPEED));
    }

    /** Va a por quien lleva su Flecha; si nadie, a por el rival más cercano. */
    private @Nullable class_1309 target(class_3218 level, List<class_3222> rivals) {
        List<class_1309> all = new ArrayList<>(rivals);
        if (zone != null) all.addAll(level.method_8390(DiavoloEntity.class, RomeLife.box(zone), class_1309::method_5805));
        return all.stream().filter(this::holds).findFirst()
                .orElseGet(() -> rivals.stream().min(Comparator.comparingDouble(p -> p.method_5858(this))).orElse(null));
    }

    /** ¿Lleva esta entidad una Flecha de este jefe? (un jugador en el inventario, un mob en la mano) */
    private boolean holds(class_1309 e) {
        if (!(e instanceof class_1657 p)) return isOwn(e.method_6047());
        for (int i = 0; i < p.method_31548().method_5439(); i++) {
            if (isOwn(p.method_31548().method_5438(i))) return true;
        }
        return false;
    }

    private boolean isOwn(class_1799 stack) {
        return stack.method_7909() instanceof BossArrowItem && !BossArrowItem.isDisplay(stack) && method_5667().equals(BossArrowItem.owner(stack));
    }

    /** Rebelión de los Stands: el Stand de cada rival se vuelve contra él. */
    private void rebellion(class_3218 level, List<class_3222> rivals) {
        for (class_3222 p : rivals) {
            if (JUtils.getStand(p) != null) p.method_37222(new class_1293(SCREffects.STAND_REBELLION.get(), REBELLION_TICKS, 0, false, true, true), this);
        }
        level.method_43128(null, method_23317(), method_23318(), method_23321(), SCRSounds.STAND_REBELLION.get(), class_3419.field_15251, 2.0F, 1.0F);
    }

    /** Su Requiem: los jugadores cambian de cuerpo por parejas, los mobs de alma, y la tortuga tiene su ocasión. */
    private void requiem(class_3218 level, List<class_3222> inRome, List<class_3222> rivals) {
        if (SCRConfig.get(SCRConfig.REQUIEM_SWAPS_PLAYERS)) RequiemBodies.pair(level, rivals, REQUIEM_TICKS);
        if (zone != null) RequiemSouls.swap(level, level.method_8390(class_1308.class, RomeLife.box(zone),
                m -> m.method_5805() && !(m instanceof StandEntity<?, ?>) && !ignores(m)), REQUIEM_TICKS);
        TurtleSwap.onBossRequiem(this, inRome);
        level.method_43128(null, method_23317(), method_23318(), method_23321(), class_3417.field_38830, class_3419.field_15251, 3.0F, 0.5F);
        SCRMod.ability("Jefe: Requiem sobre {} jugadores", rivals.size());
    }

    /** Arrebatarle la Flecha (clic derecho o golpe en la mano izquierda), con la luz rota y arrow_steal. */
    private void snatch(class_1657 player) {
        class_1799 stack = SCRConfig.get(SCRConfig.ARROW_STEAL) && lightBroken() ? takeArrow() : null;
        if (stack == null) return;
        if (!player.method_31548().method_7394(stack)) player.method_7328(stack, false);
        method_37908().method_43128(null, method_23317(), method_23318(), method_23321(), class_3417.field_15197, class_3419.field_15251, 1.0F, 1.2F);
        SCRMod.ability("Jefe: {} le arrebata la Flecha", player.method_5477().getString());
    }

    @Override
    protected class_1269 method_5992(class_1657 player, class_1268 hand) {
        if (!(method_37908() instanceof class_3218) || !arrow) return class_1269.field_5811;
        snatch(player);
        return arrow ? class_1269.field_5811 : class_1269.field_5812;
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // its light protects it, except from what bypasses invulnerability
        if (!method_37908().field_9236 && !lightBroken() && !source.method_48789(class_8103.field_42242)) return false;
        // a player in the quarter on its left hits the hand with the Arrow
        if (source.method_5529() instanceof class_1657 p && !method_37908().field_9236) {
            double yaw = Math.toRadians(method_36454()), dx = p.method_23317() - method_23317(), dz = p.method_23321() - method_23321();
            if (dx * Math.cos(yaw) + dz * Math.sin(yaw) > Math.abs(dz * Math.cos(yaw) - dx * Math.sin(yaw))) snatch(p);
        }
        return super.method_5643(source, amount);
    }

    @Override
    public void method_6078(class_1282 source) {
        super.method_6078(source);
        if (field_6272 && method_37908() instanceof class_3218 level) {
            if (zone != null) RomeBossState.get(level).markDead(zone);
            bar.method_14094();
            SCRMod.ability("Jefe: muere; su Roma queda en paz");
        }
    }

    @Override
    protected void method_16080(class_1282 source) {
        loot().forEach(stack -> method_5699(stack, 0.5F));
    }

    /** Lo que suelta al morir: su trofeo. */
    public static List<class_1799> loot() {
        return List.of(new class_1799(SCRItems.REQUIEM_TROPHY.get()));
    }

    @Override
    public void method_5650(class_1297.class_5529 reason) {
        super.method_5650(reason);
        bar.method_14094();
        LIVE.remove(this);
    }

    /** Camina hacia el objetivo mirándolo (sin rutas: en línea recta). */
    static void chase(class_1308 mob, class_1297 target, double speed) {
        double dx = target.method_23317() - mob.method_23317(), dz = target.method_23321() - mob.method_23321(), d = Math.sqrt(dx * dx + dz * dz);
        float yaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
        mob.method_36456(yaw);
        mob.method_5847(yaw);
        if (d > 2.0) mob.method_18800(dx / d * speed, mob.method_18798().field_1351, dz / d * speed);
    }

    @Override
    protected void method_5652(class_2487 tag) {
        super.method_5652(tag);
        if (zone != null) tag.method_10539("Zone", new int[]{zone.method_35415(), zone.method_35416(), zone.method_35417(),
                zone.method_35418(), zone.method_35419(), zone.method_35420()});
        tag.method_10556("Arrow", arrow);
        tag.method_10556("Diavolo", diavoloCalled);
    }

    @Override
    protected void method_5749(class_2487 tag) {
        super.method_5749(tag);
        int[] bounds = tag.method_10561("Zone");
        if (bounds.length == 6) zone = new class_3341(bounds[0], bounds[1], bounds[2], bounds[3], bounds[4], bounds[5]);
        arrow = tag.method_10577("Arrow");
        diavoloCalled = tag.method_10577("Diavolo");
    }
}
