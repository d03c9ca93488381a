/*
 * Writes a tag file that adds jcraft_scr:silver_chariot_requiem to jcraft's mob_stand_blacklist,
 * in a pack folder under the game directory. It exposes that folder through the thread's context
 * class loader before starting the host. With the mob Stand chance at 1.0 and
 * mechanics_mobs_get_requiem on, it spawns 150 zombies and checks after one tick that each has a
 * Stand and none has Requiem.
 */
package net.valmeno.scr;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import net.arna.jcraft.api.serverconfig.ConfigOption;
import net.arna.jcraft.common.config.JServerConfig;
import net.arna.jcraft.common.network.c2s.ConfigUpdatePacket;
import net.arna.jcraft.platform.JComponentPlatformUtils;
import net.minecraft.class_1299;
import net.minecraft.class_1642;
import net.minecraft.class_3730;
import net.valmeno.scr.registry.SCRStandTypes;
import standin.host.Host;
import standin.loader.StandInLoader;

import org.junit.jupiter.api.Test;

/** A data pack that puts Silver Chariot Requiem on jcraft:mob_stand_blacklist keeps it from mobs. */
class MobStandBlacklistTest {
    @Test
    void aBlacklistedRequiemNeverRolls() throws Exception {
        Path pack = StandInLoader.gameDir().resolve("pack");
        Path tag = Files.createDirectories(pack.resolve("data/jcraft/tags/stand_type")).resolve("mob_stand_blacklist.json");
        Files.writeString(tag, "{\"values\": [\"jcraft_scr:silver_chariot_requiem\"]}");
        // the pack's data is found beside the game's (read once, at the start)
        Thread.currentThread().setContextClassLoader(new URLClassLoader(new URL[] {pack.toUri().toURL()}, getClass().getClassLoader()));
        Host host = Host.start();
        ConfigUpdatePacket.sendToServer(Map.<ConfigOption, Object>of(JServerConfig.MOB_STAND_CHANCE, 1.0F,
                ConfigOption.getOption(SCRMod.id("mechanics_mobs_get_requiem")), true));
        class_1642[] mobs = new class_1642[150];
        for (int i = 0; i < mobs.length; i++) {
            mobs[i] = class_1299.field_6051.method_5883(host.overworld());
            // Twenty zombies per row: zombie i stands at x = i % 20 and z = i / 20, so the 150
            // zombies fill rows 0 to 7, with 10 in row 7.
            mobs[i].method_5808(i % 20 + 0.5, 64, i / 20 + 0.5, 0, 0);
            assertTrue(host.spawn(mobs[i], class_3730.field_16459));
        }
        host.tick();
        for (class_1642 mob : mobs) {
            // With the chance at 1.0, a null type here would mean the zombie was never rolled.
            assertTrue(JComponentPlatformUtils.getStandComponent(mob).getType() != null);
            assertTrue(JComponentPlatformUtils.getStandComponent(mob).getType() != SCRStandTypes.SILVER_CHARIOT_REQUIEM.get());
        }
        host.stop();
    }
}
