package net.valmeno.scr;

import net.arna.jcraft.api.registry.JStandTypeRegistry;
import net.arna.jcraft.platform.JComponentPlatformUtils;
import net.valmeno.scr.boss.RequiemBossEntity;
import net.valmeno.scr.entity.LightOrbEntity;
import net.valmeno.scr.item.BossArrowItem;
import net.valmeno.scr.registry.SCREntityTypes;
import net.minecraft.*;
import standin.host.Host;

/** A Rome (streets at y 64, x 200..279) with the boss at x 240, the player 4 blocks west of it and Bob 10 blocks east (both in creative). */
final class BossKit {
    /** The box RomeStructure gives at chunk (15, 0). */
    static final class_3341 ROME = new class_3341(207, 48, -33, 286, 111, 46);
    final Host host;
    final class_3222 player, bob;
    final RequiemBossEntity boss;

    /** Every common option back to its default (rome.mob_cap 0: no street spawns), then the fight. */
    @SuppressWarnings("unchecked")
    BossKit(Object... options) {
        for (SCRConfig.Option o : SCRConfig.OPTIONS) if (!o.client()) ((SCRConfig.ConfigValue<Object>) o.value()).set(o.def());
        SCRConfig.ROME_MOB_CAP.set(0);
        for (int i = 0; i < options.length; i += 2) ((SCRConfig.ConfigValue<Object>) options[i]).set(options[i + 1]);
        SCRConfig.COMMON_SPEC.save();
        host = Host.start();
        placeRome(host);
        player = host.player();
        player.method_5808(236.5, 64, 0.5, 0, 0);
        bob = host.addPlayer("Bob");
        bob.method_5808(250.5, 64, 0.5, 0, 0);
        // creative (no harm from the boss) unless a test switches one to survival
        for (class_3222 p : new class_3222[]{player, bob}) p.method_7336(class_1934.field_9220);
        boss = SCREntityTypes.REQUIEM_BOSS.get().method_5883(host.overworld());
        boss.method_5808(240.5, 64, 0.5, 0, 0);
        host.spawn(boss, class_3730.field_16469);
        host.tick(2);
    }

    /** World generation's start of Rome at chunk (15, 0). */
    static void placeRome(Host host) {
        host.placeStructure(host.overworld(), SCRMod.id("rome"), new class_1923(15, 0));
    }

    /** A mob in Rome without a Stand (kept by Rome's cleanup). */
    <T extends class_1308> T mob(class_1299<T> type, double x) {
        T mob = type.method_5883(host.overworld());
        mob.method_5808(x, 64, 20.5, 0, 0);
        mob.method_5780(net.valmeno.scr.world.RomeLife.ROME_MOB);
        JComponentPlatformUtils.getStandComponent(mob).setTypeAndSkin(JStandTypeRegistry.NONE.get(), 0, false);
        host.overworld().method_8649(mob);
        return mob;
    }

    /** The player walks up to its own light orb and hits it, then steps back beside the boss (2 blocks west). */
    void breakLight() {
        host.tick(10);
        LightOrbEntity orb = orbs(player).get(0);
        player.method_5808(orb.method_23317(), orb.method_23318() - 1.2, orb.method_23321() + 1, 0, 0);
        host.attack(orb);
        host.tick(1);  // break_orb runs on the server's next tick
        player.method_5808(238.5, 64, 0.5, 0, 0);
    }

    java.util.List<LightOrbEntity> orbs(class_3222 rival) {
        return host.overworld().method_8390(LightOrbEntity.class, boss.method_5829().method_1014(8), o -> o.getOwnerId() == rival.method_5628());
    }

    /** The player 2 blocks west of the boss; the boss faces it (its left hand is away from the player) unless told a yaw. */
    void westOfBoss(float bossYaw) {
        player.method_5808(boss.method_23317() - 2, 64, boss.method_23321(), 0, 0);
        boss.method_36456(bossYaw);
    }

    boolean holdsArrow(class_1657 p) {
        for (int i = 0; i < p.method_31548().method_5439(); i++)
            if (p.method_31548().method_5438(i).method_7909() instanceof BossArrowItem
                    && boss.method_5667().equals(BossArrowItem.owner(p.method_31548().method_5438(i)))) return true;
        return false;
    }

    /** The player turns survival; ticks until its health changes (at most 40); returns the health lost. */
    float struck(class_3222 who) {
        who.method_7336(class_1934.field_9215);
        float before = who.method_6032();
        for (int i = 0; i < 40 && who.method_6032() == before && who.method_5805(); i++) host.tick(1);
        return before - who.method_6032();
    }
}
