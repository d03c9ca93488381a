/*
 * Checks how Requiem enters JCraft's Stand roll for spawned zombies. Each test starts its own host
 * in the field, so that @AfterEach can stop it, and sets options through configure before
 * spawning. spawn ticks once before returning, so the rolls have already happened by then. The
 * tests cover Requiem's share of the candidates, its exclusion under ALLOW_MOB_EVOLVED_STANDS, its
 * loss by mobs when mobs_get_requiem is off, and blacklist reads when the registry access lacks
 * JCraft's Stand types.
 */
package net.valmeno.scr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.IntStream;

import net.arna.jcraft.JCraft;
import net.arna.jcraft.api.JRegistries;
import net.arna.jcraft.api.component.living.CommonStandComponent;
import net.arna.jcraft.api.registry.JStandTypeRegistry;
import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.api.stand.StandType;
import net.arna.jcraft.api.stand.StandTypeUtil;
import net.arna.jcraft.api.serverconfig.ConfigOption;
import net.arna.jcraft.common.config.JServerConfig;
import net.arna.jcraft.common.network.c2s.ConfigUpdatePacket;
import net.arna.jcraft.platform.JComponentPlatformUtils;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1642;
import net.minecraft.class_2378;
import net.minecraft.class_3730;
import net.minecraft.class_5321;
import net.minecraft.class_5455;
import net.valmeno.scr.ability.SoulSwap;
import net.valmeno.scr.registry.SCRStandTypes;
import standin.host.Host;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Silver Chariot Requiem in JCraft's roll for spawned mobs, and players-only mode. */
class MobStandRollTest {
    /**
     * Each test must assign this first; stop() uses it without a null check.
     */
    private Host host;

    @AfterEach
    void stop() {
        host.stop();
    }

    /** The owner sets JCraft's mob Stand chance and SCR's mobs_get_requiem through /jconfig. */
    private static void configure(float chance, boolean requiem) {
        ConfigUpdatePacket.sendToServer(Map.<ConfigOption, Object>of(JServerConfig.MOB_STAND_CHANCE, chance,
                ConfigOption.getOption(SCRMod.id("mechanics_mobs_get_requiem")), requiem));
    }

    private static CommonStandComponent stand(class_1309 entity) { return JComponentPlatformUtils.getStandComponent(entity); }

    /** n zombies spawn; JCraft rolls their Stands on the next tick. */
    private List<class_1642> spawn(int n) {
        List<class_1642> mobs = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            class_1642 zombie = class_1299.field_6051.method_5883(host.overworld());
            // Twenty zombies per row, one block apart: zombie 25 stands at x 5.5, z 1.5.
            zombie.method_5808(i % 20 + 0.5, 64, i / 20 + 0.5, 0, 0);
            assertTrue(host.spawn(zombie, class_3730.field_16459));
            mobs.add(zombie);
        }
        host.tick();
        return mobs;
    }

    /**
     * Counts mobs whose rolled type is exactly the given instance, compared by reference.
     */
    private long count(List<class_1642> mobs, StandType type) { return mobs.stream().filter(m -> stand(m).getType() == type).count(); }

    @Test
    void requiemIsOneMoreCandidateUnlessTheRuleAllowsEvolvedStands() {
        host = Host.start();
        configure(1.0F, true);
        StandType requiem = SCRStandTypes.SILVER_CHARIOT_REQUIEM.get();
        List<class_1642> mobs = spawn(300);
        // 5 regular Stands that are not blacklisted (The World is) + Requiem: 1 in 6, about 50
        long requiems = count(mobs, requiem);
        // Six equal candidates over 300 mobs give an expected 50 Requiems. The bounds 25 to 80
        // leave room for chance.
        assertTrue(requiems >= 25 && requiems <= 80, "requiems " + requiems);
        assertEquals(0, count(mobs, JStandTypeRegistry.THE_WORLD.get()));
        // Each mob must have a summoned Stand whose user is that mob, not only a type.
        assertTrue(mobs.stream().allMatch(m -> stand(m).getStand() != null && stand(m).getStand().getUser() == m));
        // With the rule turned on, the next 300 spawns must roll no SCR Requiem, while Gold
        // Experience Requiem does appear.
        host.server.method_3767().method_20746(JCraft.ALLOW_MOB_EVOLVED_STANDS).method_20758(true, host.server);
        mobs = spawn(300);
        assertEquals(0, count(mobs, requiem));
        assertTrue(count(mobs, JStandTypeRegistry.GOLD_EXPERIENCE_REQUIEM.get()) > 0);
    }

    @Test
    void withRequiemOffAMobLosesItWithinASecondButNotInASoulSwapNorAPlayer() {
        host = Host.start();
        configure(0.0F, false);
        StandType requiem = SCRStandTypes.SILVER_CHARIOT_REQUIEM.get();
        List<class_1642> mobs = spawn(3);
        for (class_1309 holder : List.of(mobs.get(0), mobs.get(1), host.player())) {
            // With the chance at 0, the roll gives nothing, so two zombies and the player get
            // Requiem directly and summon it.
            stand(holder).setTypeAndSkin(requiem, 0, false);
            JCraft.summon(host.overworld(), holder);
        }
        StandEntity<?, ?> old = stand(mobs.get(0)).getStand();
        // The third zombie, which had no Requiem, swaps with the second; afterwards it must hold
        // Requiem.
        SoulSwap.swap(host.overworld(), mobs.get(2), mobs.get(1), 600);
        // Twenty ticks, one second: the first zombie must now have no Stand or an obtainable one,
        // and its old Stand entity must be removed.
        host.tick(20);
        StandType now = stand(mobs.get(0)).getType();
        assertNotEquals(requiem, now);
        assertTrue(StandTypeUtil.isNone(now) || now.getData().isObtainable(), now::toString);
        assertTrue(old.method_31481());
        assertNull(stand(mobs.get(0)).getStand());
        assertEquals(requiem, stand(mobs.get(2)).getType());
        // The player keeps Requiem even with the option off.
        assertEquals(requiem, stand(host.player()).getType());
    }

    @Test
    void withoutAStandTypeRegistryTheBlacklistIsReadThroughThePlatform() {
        host = Host.start();
        configure(1.0F, true);
        class_5455 level = host.overworld().method_30349();
        // as on Forge, where JCraft's Stand types are not part of the registry access
        class_5455 access = new class_5455() {
            @Override
            public <E> Optional<class_2378<E>> method_33310(class_5321<? extends class_2378<? extends E>> key) {
                return key.equals(JRegistries.STAND_TYPE_REGISTRY_KEY) ? Optional.empty() : level.method_33310(key);
            }
        };
        // The blacklist stays readable without the registry: The World is on it, Star Platinum is
        // not.
        assertTrue(StandTypeUtil.isIn(JStandTypeRegistry.THE_WORLD.get(), StandTypeUtil.MOB_STAND_BLACKLIST, access));
        assertFalse(StandTypeUtil.isIn(JStandTypeRegistry.STAR_PLATINUM.get(), StandTypeUtil.MOB_STAND_BLACKLIST, access));
        // Of 200 rolls through the wrapped access, none may be The World and at least one must be
        // Requiem.
        List<StandType> rolls = IntStream.range(0, 200)
                .mapToObj(i -> StandTypeUtil.generateStandTypeForMob(host.overworld().method_8450(), access)).toList();
        assertFalse(rolls.contains(JStandTypeRegistry.THE_WORLD.get()));
        assertTrue(rolls.contains(SCRStandTypes.SILVER_CHARIOT_REQUIEM.get()));
    }
}
