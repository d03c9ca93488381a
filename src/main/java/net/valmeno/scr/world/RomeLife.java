package net.valmeno.scr.world;

import net.arna.jcraft.JCraft;
import net.arna.jcraft.api.registry.JStandTypeRegistry;
import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.api.stand.StandType;
import net.arna.jcraft.api.stand.StandTypeUtil;
import net.arna.jcraft.common.util.JUtils;
import net.arna.jcraft.platform.JComponentPlatformUtils;
import net.valmeno.scr.SCRConfig;
import net.valmeno.scr.SCRMod;
import net.valmeno.scr.net.SCRNet;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1311;
import net.minecraft.class_1642;
import net.minecraft.class_238;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3341;
import net.minecraft.class_5819;
import net.minecraft.class_7923;

/** Ciclo de vida de Roma: el spawner de sus calles, los Stands de sus mobs, sin botín, y la niebla de quien está dentro. */
public final class RomeLife {
    /** Etiqueta de los mobs que pone el spawner de las calles. */
    public static final String ROME_MOB = "jcraft_scr.rome_mob";
    // mobs whose loot pickup Rome switched off (given back when they leave)
    private static final String NO_LOOT = "jcraft_scr.no_loot";
    private static final double NEAR = 48;
    // ticks the client keeps the fog after each packet (sent once a second)
    private static final int FOG_TICKS = 40;

    private RomeLife() {
    }

    /** Cada mob, una vez por segundo. */
    public static void tickMob(class_1308 mob) {
        if (!(mob.method_37908() instanceof class_3218 level) || mob instanceof StandEntity<?, ?>) return;
        class_3341 zone = RomeZones.zoneAt(level, mob.method_24515());
        // "Mobs never grief it or pick up items there" (rome.protection; griefing: RomeProtection)
        if (zone != null && SCRConfig.get(SCRConfig.ROME_PROTECTION)) {
            if (mob.method_5936()) {
                mob.method_5952(false);
                mob.method_5780(NO_LOOT);
            }
        } else if (mob.method_5752().remove(NO_LOOT)) {
            mob.method_5952(true);
        }
        // too many Stands near a player: this mob loses its own
        StandEntity<?, ?> stand = JUtils.getStand(mob);
        if (zone != null && stand != null && !scrMob(mob) && level.method_18456().stream().anyMatch(p -> p.method_5858(mob) < NEAR * NEAR
                && standsNear(level, p.method_23317(), p.method_23321()) > SCRConfig.get(SCRConfig.ROME_MAX_STANDS))) {
            stand.desummon();
            JComponentPlatformUtils.getStandComponent(mob).setTypeAndSkin(JStandTypeRegistry.NONE.get(), 0, false);
        }
    }

    /** Cada jugador, una vez por segundo: la niebla de su Roma y el spawner de las calles. */
    public static void tickPlayer(class_3218 level, class_3222 player) {
        class_3341 zone = player.method_7325() ? null : RomeZones.zoneAt(level, player.method_24515());
        if (zone == null) return;
        int floor = RomeZones.floorY(level, zone);
        SCRNet.sendRomeZone(player, zone, floor, FOG_TICKS);
        if (level.method_8390(class_1308.class, box(zone), m -> m.method_5864().method_5891() == class_1311.field_6302).size()
                >= SCRConfig.get(SCRConfig.ROME_MOB_CAP)) return;
        // one mob a second, in the streets 24-40 blocks from the player
        class_5819 r = level.field_9229;
        double angle = r.method_43058() * Math.PI * 2, distance = 24 + r.method_43048(17);
        int x = (int) Math.floor(player.method_23317() + Math.cos(angle) * distance), z = (int) Math.floor(player.method_23321() + Math.sin(angle) * distance);
        int y = level.method_8624(class_2902.class_2903.field_13197, x, z);
        if (!RomeZones.inPlan(zone, x + 0.5, z + 0.5) || y < floor || y > zone.method_35419()) return;
        class_1642 mob = class_1299.field_6051.method_5883(level);
        mob.method_5808(x + 0.5, y, z + 0.5, r.method_43057() * 360, 0);
        mob.method_5780(ROME_MOB);
        // the type is set before it joins, so JCraft's own roll leaves it alone
        boolean stand = r.method_43058() < SCRConfig.get(SCRConfig.ROME_STAND_CHANCE)
                && standsNear(level, player.method_23317(), player.method_23321()) < SCRConfig.get(SCRConfig.ROME_MAX_STANDS);
        StandType type = stand ? StandTypeUtil.generateStandTypeForMob(level.method_8450(), level.method_30349()) : JStandTypeRegistry.NONE.get();
        JComponentPlatformUtils.getStandComponent(mob).setTypeAndSkin(type, 0, false);
        if (level.method_8649(mob)) JCraft.summon(level, mob);
    }

    /** Mobs con Stand a menos de NEAR (en horizontal) de x/z. */
    private static int standsNear(class_3218 level, double x, double z) {
        class_238 area = new class_238(x - NEAR, level.method_31607(), z - NEAR, x + NEAR, level.method_31600(), z + NEAR);
        return level.method_8390(class_1308.class, area, m -> !(m instanceof StandEntity<?, ?>) && JUtils.getStand(m) != null).size();
    }

    /** Las figuras y jefes de SCR: ni pierden su Stand por el límite ni los quita la limpieza. */
    static boolean scrMob(class_1308 mob) {
        return SCRMod.MOD_ID.equals(class_7923.field_41177.method_10221(mob.method_5864()).method_12836());
    }

    public static class_238 box(class_3341 zone) {
        return new class_238(zone.method_35415(), zone.method_35416(), zone.method_35417(),
                zone.method_35418() + 1, zone.method_35419() + 1, zone.method_35420() + 1);
    }
}
