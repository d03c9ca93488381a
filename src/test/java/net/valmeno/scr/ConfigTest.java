/*
 * Checks the bridge between the mod's common TOML and JCraft's ConfigOption registry. Edits arrive
 * from the client packet, from a remote player's raw packet, from another thread or from the file
 * itself. Each accepted edit must update the SCRConfig value, the option, the TOML text and the
 * sync packets sent to players. A refused or malformed edit leaves all of them unchanged. synced()
 * decodes the sync packets recorded on a player's connection, so tests can compare exactly what
 * each player was told.
 */
package net.valmeno.scr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import dev.architectury.networking.NetworkManager;
import dev.architectury.platform.Platform;
import dev.architectury.utils.Env;
import io.netty.buffer.Unpooled;
import net.arna.jcraft.api.serverconfig.ConfigOption;
import net.arna.jcraft.api.serverconfig.FloatOption;
import net.arna.jcraft.api.serverconfig.IntOption;
import net.arna.jcraft.common.network.c2s.ConfigUpdatePacket;
import net.minecraft.class_1657;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.valmeno.scr.item.RequiemArrowItem;
import standin.host.Host;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The TOML values in JCraft's /jconfig options, edited from the client and by hand. */
class ConfigTest {
    private Host host;
    private static Path file(String name) { return Platform.getConfigFolder().resolve(name); }
    private static String toml() throws Exception { return Files.readString(file("jcraft_scr-common.toml")); }
    private static ConfigOption option(String path) { return ConfigOption.getOption(SCRMod.id(path)); }

    @BeforeAll
    static void handEditedHealth() throws Exception {
        // Runs once before the class, so each test's Host starts from this file with boss health
        // 700, unless an earlier test rewrote it.
        Files.writeString(file("jcraft_scr-common.toml"), "[boss]\n\thealth = 700\n");
    }

    @AfterEach
    void stop() {
        host.stop();
    }

    /** The options of every config_sync packet sent to a remote player, as key=value. */
    private static List<String> synced(class_3222 player) {
        List<String> out = new ArrayList<>();
        // Reads a copy of the recorded packets. Each sync payload is a varint count, then per
        // option an id string and a value: a varint for IntOption, a float for FloatOption, a
        // boolean otherwise.
        for (Object packet : List.copyOf(player.field_13987.sent)) {
            if (!(packet instanceof NetworkManager.Payload p) || !p.id().equals(ConfigUpdatePacket.SYNC_ID)) continue;
            class_2540 buf = new class_2540(Unpooled.wrappedBuffer(p.data()));
            for (int n = buf.method_10816(); n > 0; n--) {
                ConfigOption o = ConfigOption.getOption(class_2960.method_12829(buf.method_19772()));
                Object value = o instanceof IntOption ? (Object) buf.method_10816() : o instanceof FloatOption ? (Object) buf.readFloat() : (Object) buf.readBoolean();
                out.add(o.getKey().method_12832() + "=" + value);
            }
        }
        return out;
    }

    @Test
    void startCopiesTheTomlAndTheOwnersEditIsSavedAndSentToEveryone() throws Exception {
        host = Host.start();
        class_3222 bob = host.addPlayer("Bob");
        assertEquals(700, ((IntOption) option("boss_health")).getValue());
        FloatOption holderDamage = (FloatOption) option("mechanics_arrow_holder_damage");
        // Worked number: 2.34567 is stored as 2.346 in SCRConfig, the TOML line and the option,
        // and Bob is sent exactly that one entry.
        ConfigUpdatePacket.sendToServer(Map.of(holderDamage, 2.34567F));
        assertEquals(2.346, SCRConfig.ARROW_HOLDER_DAMAGE.get());
        assertTrue(toml().contains("\tarrow_holder_damage = 2.346\n"));
        assertEquals(2.346F, holderDamage.getValue());
        assertEquals(List.of("mechanics_arrow_holder_damage=2.346"), synced(bob));
    }

    /** A remote player's config_update packet, as the network hands it to JCraft's receiver. */
    private static void sendAs(class_3222 player, ConfigOption option, Object value) {
        // Mirrors the sync layout with a count of 1; queue runs the handler's task on the server's
        // executor.
        class_2540 buf = new class_2540(Unpooled.buffer());
        buf.method_10804(1);
        buf.method_10814(option.getKey().toString());
        option.writeValue(buf, value);
        ConfigUpdatePacket.handle(buf, new NetworkManager.PacketContext() {
            @Override public class_1657 getPlayer() { return player; }
            @Override public void queue(Runnable task) { player.method_5682().execute(task); }
            @Override public Env getEnvironment() { return Env.SERVER; }
        });
    }

    @Test
    void aGuestOrAnOutOfRangeValueGetsTheRealValueBackAlone() throws Exception {
        host = Host.start();
        class_3222 bob = host.addPlayer("Bob"), carl = host.addPlayer("Carl");
        IntOption health = (IntOption) option("boss_health");
        String before = toml();
        // Bob has no permission yet, so 900 is refused and he gets 700 back.
        sendAs(bob, health, 900);
        assertTrue(synced(bob).contains("boss_health=700"));
        host.server.setPermissionLevel(bob.method_7334(), 2);
        bob.field_13987.sent.clear();
        // With permission level 2, 6000 is still refused as out of range. Only Bob, whose recorded
        // packets were just cleared, is sent 700; the TOML and Carl's packets stay unchanged.
        sendAs(bob, health, 6000);
        assertEquals(List.of("boss_health=700"), synced(bob));
        assertEquals(700, health.getValue());
        assertEquals(before, toml());
        assertEquals(List.of(), synced(carl));
    }

    @Test
    void anEditFromTheNetworkThreadRunsOnTheServerThreadAndAMalformedOneIsDropped() throws Exception {
        host = Host.start();
        IntOption mobCap = (IntOption) option("rome_mob_cap");
        // Sent from a separate thread, the edit takes effect only when the server ticks: 14 before
        // the tick, 20 after, and the TOML is saved.
        Thread network = new Thread(() -> ConfigUpdatePacket.sendToServer(Map.of(mobCap, 20)));
        network.start();
        network.join();
        assertEquals(14, mobCap.getValue());
        host.tick();
        assertEquals(20, mobCap.getValue());
        assertTrue(toml().contains("\tmob_cap = 20\n"));
        // cut short after the option's key
        class_2540 buf = new class_2540(Unpooled.buffer());
        // A count of 1 and the key but no value: the packet is dropped and 20 stays.
        buf.method_10804(1);
        buf.method_10814(mobCap.getKey().toString());
        NetworkManager.sendToServer(ConfigUpdatePacket.ID, buf);
        host.tick();
        assertEquals(20, mobCap.getValue());
        assertEquals(20, SCRConfig.ROME_MOB_CAP.get());
    }

    @Test
    void aTomlEditedWhileRunningReachesTheOptionsAndThePlayersWithinASecond() throws Exception {
        host = Host.start();
        class_3222 bob = host.addPlayer("Bob");
        IntOption rebellion = (IntOption) option("boss_rebellion_seconds");
        Path path = file("jcraft_scr-common.toml");
        // A file edit from 40 to 55 must reach the option and Bob's sync packet within 20 ticks.
        Files.writeString(path, toml().replace("rebellion_seconds = 40\n", "rebellion_seconds = 55\n"));
        host.tick(20);
        assertEquals(55, rebellion.getValue());
        assertEquals(List.of("boss_rebellion_seconds=55"), synced(bob));
        // out of range: dropped, the running value kept and written back
        Files.writeString(path, toml().replace("rebellion_seconds = 55\n", "rebellion_seconds = 9999\n"));
        host.tick(20);
        assertEquals(55, rebellion.getValue());
        assertTrue(toml().contains("\trebellion_seconds = 55\n"));
        // Bob's recorded packets were not cleared, so one entry means the refused 9999 sent him
        // nothing new.
        assertEquals(1, synced(bob).size());
    }

    @Test
    void onTheClientThreadTheArrowCountsTheServersUses() throws Exception {
        host = Host.start();
        // the server the client plays on allows 3 uses; this machine's own TOML says 8
        class_2540 buf = new class_2540(Unpooled.buffer());
        // A sync packet telling this client 3 uses for the Arrow.
        buf.method_10804(1);
        buf.method_10814(SCRMod.id("mechanics_arrow_uses").toString());
        buf.method_10804(3);
        NetworkManager.sendToPlayer(host.player(), ConfigUpdatePacket.SYNC_ID, buf);
        assertEquals(3, RequiemArrowItem.maxUses());
        // From a thread of the common pool, maxUses answers 8 from this machine's TOML instead.
        assertEquals(8, CompletableFuture.supplyAsync(RequiemArrowItem::maxUses).get());
    }

    @Test
    void clientOptionsStayInTheClientFileAndOutOfJconfig() throws Exception {
        host = Host.start();
        // Lists this mod's options in JCraft's registry: 33, none of them from a client-only
        // section.
        List<String> bridged = ConfigOption.getOptions().stream().map(ConfigOption::getKey)
                .filter(k -> k.method_12836().equals(SCRMod.MOD_ID)).map(class_2960::method_12832).toList();
        assertEquals(33, bridged.size());
        assertTrue(bridged.stream().noneMatch(k -> k.matches("(fog|music|stand|laptop_map|hud)_.*")), bridged::toString);
        String client = Files.readString(file("jcraft_scr-client.toml"));
        // Each client-only section is in the client file and absent from the common one.
        for (String section : new String[] {"[fog]", "[music]", "[stand]", "[laptop_map]", "[hud]"}) {
            assertTrue(client.contains(section) && !toml().contains(section), section);
        }
    }
}
