/*
 * Spawns a hostile mob beside a boss with a preset Stand and drives it each server tick. It marks
 * itself in a shared static set while its Stand is mid time-erase, and skipping() reads that set.
 * Once the boss holds its arrow with light broken, it counts down a configured delay, then takes
 * the arrow into its main hand and teleports beside the boss. It targets the nearest eligible
 * player, or else the boss, and drops a held stack on death. Only the boss UUID is saved, so a
 * reload restarts the steal countdown.
 */
package net.valmeno.scr.boss;

import java.util.Comparator;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.arna.jcraft.JCraft;
import net.arna.jcraft.api.attack.enums.MoveClass;
import net.arna.jcraft.api.registry.JStandTypeRegistry;
import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.common.entity.stand.KingCrimsonEntity;
import net.arna.jcraft.common.util.JUtils;
import net.arna.jcraft.platform.JComponentPlatformUtils;
import net.valmeno.scr.SCRConfig;
import net.valmeno.scr.SCRMod;
import net.valmeno.scr.item.BossArrowItem;
import net.valmeno.scr.registry.SCREntityTypes;
import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1588;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

import org.jetbrains.annotations.Nullable;

/** Diavolo: llega con King Crimson cuando al jefe le queda un 25% y, tras un momento de luz rota, le roba la Flecha. Todos contra todos. */
public class DiavoloEntity extends class_1588 {
    /**
     * Speed passed to the boss's chase helper each tick.
     */
    private static final double SPEED = 0.25;
    /** Quienes están ahora en el salto de King Crimson. */
    private static final Set<UUID> SKIPPING = ConcurrentHashMap.newKeySet();
    /**
     * Resolved through the level every tick, so a dead or unloaded boss reads as none; null until
     * arrive sets it or a saved tag restores it.
     */
    private @Nullable UUID boss;
    /**
     * Game time of the steal; 0 means no countdown is running.
     */
    private long stealAt;

    public DiavoloEntity(class_1299<? extends DiavoloEntity> type, class_1937 level) {
        super(type, level);
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918();
    }

    /** Llega junto al jefe, con su vida de la opción y King Crimson. */
    static void arrive(class_3218 level, RequiemBossEntity boss) {
        DiavoloEntity d = SCREntityTypes.DIAVOLO.get().method_5883(level);
        d.boss = boss.method_5667();
        d.method_5808(boss.method_23317() + 4, boss.method_23318(), boss.method_23321(), 0, 0);
        // Max health comes from the config option, and health is then filled to that max.
        d.method_5996(class_5134.field_23716).method_6192(SCRConfig.get(SCRConfig.DIAVOLO_HEALTH));
        d.method_6033(d.method_6063());
        // the type is set before it joins, so JCraft's own roll leaves it alone
        JComponentPlatformUtils.getStandComponent(d).setTypeAndSkin(JStandTypeRegistry.KING_CRIMSON.get(), 0, false);
        level.method_8649(d);
        JCraft.summon(level, d);
        SCRMod.ability("Diavolo llega con King Crimson");
    }

    /** Mientras King Crimson salta el tiempo, el daño no le llega. */
    public static boolean skipping(class_1309 entity) {
        return SKIPPING.contains(entity.method_5667());
    }

    /**
     * Clears every mark at once, covering mobs that left the world while still in the set.
     */
    public static void forget() {
        SKIPPING.clear();
    }

    @Override
    public void method_5773() {
        // Own logic runs only on the server level and while alive, before the normal tick.
        if (method_37908() instanceof class_3218 level && method_5805()) act(level);
        super.method_5773();
    }

    private void act(class_3218 level) {
        StandEntity<?, ?> stand = JUtils.getStand(this);
        // Membership mirrors the current move: added during the time-erase move, removed
        // otherwise, including when no Stand is out.
        if (stand instanceof KingCrimsonEntity kc && kc.getCurrentMove() instanceof KingCrimsonEntity.TimeEraseMove<?>) SKIPPING.add(method_5667());
        else SKIPPING.remove(method_5667());
        // Counts only a living boss found in this level by UUID; otherwise b is null.
        RequiemBossEntity b = boss != null && level.method_14190(boss) instanceof RequiemBossEntity r && r.method_5805() ? r : null;
        // the players get diavolo_steal_delay seconds of broken light first
        if (b == null || !b.hasArrow() || !b.lightBroken()) {
            // Any unmet condition resets the countdown, so it starts over once all conditions hold
            // again.
            stealAt = 0;
        } else if (stealAt == 0) {
            // Delay is in seconds; a setting of 3 gives now + 60 ticks.
            stealAt = level.method_8510() + SCRConfig.get(SCRConfig.DIAVOLO_STEAL_DELAY) * 20L;
        } else if (level.method_8510() >= stealAt) {
            class_1799 arrow = b.takeArrow();
            method_6122(class_1268.field_5808, arrow);
            // Lands one block along x from the boss, then the Stand's current move is cancelled so
            // the ultimate can start.
            method_5859(b.method_23317() - 1, b.method_23318(), b.method_23321());
            if (stand != null) {
                stand.cancelMove();
                stand.initMove(MoveClass.ULTIMATE);
            }
            SCRMod.ability("Diavolo: King Crimson salta el tiempo y roba la Flecha");
        }
        // everyone against everyone: the nearest player, else the boss
        class_1309 target = level.method_18456().stream().filter(p -> p.method_5805() && !p.method_7325() && !RequiemBossEntity.ignores(p)
                && p.method_5858(this) < 48 * 48).min(Comparator.comparingDouble(p -> p.method_5858(this))).orElse(null);
        // Nearest living non-spectator player within 48 blocks (squared distance under 2304) that
        // the boss does not ignore; with none, the boss, which may be null.
        method_5980(target != null ? target : b);
        if (method_5968() != null) RequiemBossEntity.chase(this, method_5968(), SPEED);
    }

    @Override
    public void method_6078(class_1282 source) {
        super.method_6078(source);
        // Runs only on the server when the inherited flag is set: drops the skip mark, spawns a
        // non-empty main-hand stack half a block up with a small upward push, then empties the
        // hand.
        if (field_6272 && method_37908() instanceof class_3218 level) {
            SKIPPING.remove(method_5667());
            if (!method_6047().method_7960()) {
                BossArrowItem.drop(level, method_6047(), method_19538().method_1031(0, 0.5, 0), new class_243(0, 0.2, 0));
                method_6122(class_1268.field_5808, class_1799.field_8037);
            }
        }
    }

    @Override
    protected void method_5652(class_2487 tag) {
        super.method_5652(tag);
        // Only the boss UUID is saved, and it is read back under the same key.
        if (boss != null) tag.method_25927("Boss", boss);
    }

    @Override
    protected void method_5749(class_2487 tag) {
        super.method_5749(tag);
        if (tag.method_25928("Boss")) boss = tag.method_25926("Boss");
    }
}
