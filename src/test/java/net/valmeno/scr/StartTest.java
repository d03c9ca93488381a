/*
 * Boots the test host, lets five ticks pass, then checks what the mod's start left behind. It
 * counts the ids under SCRMod.MOD_ID in each registry and the four client-to-server packet
 * receivers, and reads a value of 100000 from a game constant. It also checks both config files on
 * disk and the contents of JCraft's creative tab. The counts are exact, so adding or removing one
 * registered entry means changing the matching number here.
 */
package net.valmeno.scr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import dev.architectury.networking.NetworkManager;
import dev.architectury.platform.Platform;
import net.arna.jcraft.api.JRegistries;
import net.minecraft.class_1329;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5134;
import net.minecraft.class_7923;
import standin.host.Host;

import org.junit.jupiter.api.Test;

/** The launcher's start: the entrypoints run and SCRMod.init fills the registries. */
class StartTest {
    /**
     * Counts the registry's ids that belong to SCRMod.MOD_ID, leaving out base-game and JCraft
     * entries; an empty registry gives 0.
     */
    private static long count(class_2378<?> registry) {
        return registry.method_10235().stream().filter(id -> id.method_12836().equals(SCRMod.MOD_ID)).count();
    }

    @Test
    void startFillsTheRegistriesAndWritesTheConfig() throws Exception {
        Host host = Host.start();
        host.tick(5);
        assertEquals(8, count(class_7923.field_41178));
        assertEquals(2, count(class_7923.field_41175));
        assertEquals(1, count(class_7923.field_41181));
        assertEquals(11, count(class_7923.field_41177));
        assertEquals(3, count(class_7923.field_41174));
        assertEquals(2, count(class_7923.field_41180));
        assertEquals(12, count(class_7923.field_41172));
        // JCraft's stand, move and move-action type registries are not constants here, so each is
        // fetched by its key's id from the registry that holds registries before its ids are
        // counted.
        assertEquals(1, count(class_7923.field_41167.method_10223(JRegistries.STAND_TYPE_REGISTRY_KEY.method_29177())));
        assertEquals(8, count(class_7923.field_41167.method_10223(JRegistries.MOVE_TYPE_REGISTRY_KEY.method_29177())));
        assertEquals(1, count(class_7923.field_41167.method_10223(JRegistries.MOVE_ACTION_TYPE_REGISTRY_KEY.method_29177())));
        assertEquals(1, count(class_7923.field_41147));
        assertEquals(1, count(class_7923.field_41146));
        assertEquals(4, NetworkManager.receivers(NetworkManager.Side.C2S).stream().filter(id -> id.method_12836().equals(SCRMod.MOD_ID)).count());
        assertEquals(100_000.0, ((class_1329) (Object) class_5134.field_23716).method_35062());
        for (String file : new String[] {"jcraft_scr-common.toml", "jcraft_scr-client.toml"}) {
            // A missing file makes readString throw and fails the test; a present one must hold a
            // range or allowed-values comment line, which shows its options were written out.
            String text = Files.readString(Path.of(Platform.getConfigFolder().toString(), file));
            assertTrue(text.contains("#Range: 50 ~ 5000") || text.contains("#Allowed Values:"), file);
        }
        // JCraft's creative tab shows the addon's items, all but the Boss Arrow.
        List<class_2960> tab = class_7923.field_44687.method_10223(SCRMod.CREATIVE_TAB).method_47313().stream()
                .map(stack -> class_7923.field_41178.method_10221(stack.method_7909())).toList();
        // The first registry counted above, the one the tab's stacks are looked up in, holds 8 of
        // the mod's ids, so 7 here leaves exactly one out, and the next line pins which.
        assertEquals(7, tab.stream().filter(id -> id.method_12836().equals(SCRMod.MOD_ID)).count());
        assertFalse(tab.contains(SCRMod.id("boss_arrow")));
        host.stop();
    }
}
