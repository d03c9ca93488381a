/*
 * Writes hand-edited TOML files before the Host starts, then checks what the config holds and what
 * it writes back. Values that break a rule fall back to their defaults, and the common file is
 * rewritten with those values and comment lines. The client file, which is not readable as UTF-8,
 * is left byte for byte unchanged while its options keep their defaults.
 */
package net.valmeno.scr;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import dev.architectury.platform.Platform;
import standin.host.Host;

import org.junit.jupiter.api.Test;

/** The TOML files as the game finds them at its start (the first write is StartTest's). */
class ConfigFilesTest {
    @Test
    void handEditsAreReadBadValuesDroppedAndAnUnreadableFileKept() throws Exception {
        Path common = Platform.getConfigFolder().resolve("jcraft_scr-common.toml");
        Path client = Platform.getConfigFolder().resolve("jcraft_scr-client.toml");
        // Only health 700 is valid here; INSANE, "lots", 99 (outside 0 ~ 40) and NaN each fall
        // back to their defaults of NORMAL, 1.0, 14 and 1.0.
        Files.writeString(common, "[boss]\n\tdifficulty = \"INSANE\"\n\thealth = 700\n\tdamage_multiplier = lots\n"
                + "[rome]\n\tmob_cap = 99\n\tstand_chance = NaN\n");
        // saved in Latin-1 by some editor: not UTF-8, so it cannot be read
        byte[] latin1 = "[fog]\n\t#Niebla más densa\n\tdistance = 64\n".getBytes(ISO_8859_1);
        Files.write(client, latin1);
        Host host = Host.start();
        assertEquals(700, SCRConfig.BOSS_HEALTH.get());
        assertEquals(SCRConfig.Difficulty.NORMAL, SCRConfig.BOSS_DIFFICULTY.get());
        assertEquals(1.0, SCRConfig.BOSS_DAMAGE.get());
        assertEquals(14, SCRConfig.ROME_MOB_CAP.get());
        assertEquals(1.0, SCRConfig.ROME_STAND_CHANCE.get());
        // The rewritten common file holds the corrected values, range and allowed-value comments,
        // and sections that were not in the edit, such as [laptop].
        String text = Files.readString(common);
        for (String line : new String[] {"\thealth = 700\n", "\tdifficulty = \"NORMAL\"\n", "\tdamage_multiplier = 1.0\n",
                "\tmob_cap = 14\n", "\t#Range: 0 ~ 40\n", "\t#Allowed Values: EASY, NORMAL, HARD\n", "[laptop]\n"}) {
            assertTrue(text.contains(line), line);
        }
        // The unreadable client file is kept as written, and fog distance keeps its default of 32.
        assertArrayEquals(latin1, Files.readAllBytes(client));
        assertEquals(32, SCRConfig.FOG_DISTANCE.get());
        host.stop();
    }
}
