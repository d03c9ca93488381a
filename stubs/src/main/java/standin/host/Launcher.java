// Stand-in host launcher (the README's start command): starts the host, runs about five seconds of ticks while logging, and stops.
package standin.host;

import dev.architectury.networking.NetworkManager;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.stream.Stream;
import net.minecraft.*;
import standin.loader.StandInLoader;
import org.slf4j.*;

public final class Launcher {
    private static final Logger LOG = LoggerFactory.getLogger("Launcher");

    public static void main(String[] args) {
        int ticks = args.length > 0 ? Integer.parseInt(args[0]) : 100;
        Host host = Host.start();
        logStart();
        generateRome(host);
        for (int t = 0; t < ticks; t += 20) {
            host.tick(Math.min(20, ticks - t));
            class_3218 level = host.overworld();
            int entities = 0;
            for (class_1297 e : level.method_27909()) entities++;
            int copies = 0;
            if (host.clientLevel() != null) for (class_1297 e : host.clientLevel().method_18112()) copies++;
            LOG.info("tick {}: {} entities in the overworld, {} on the client, player at {}, {} sounds and {} particles so far",
                host.server.method_3780(), entities, copies, host.player().method_19538(), Trace.sounds.size(), Trace.particles.size());
        }
        host.stop();
        LOG.info("Server stopped after {} ticks", host.server.method_3780());
    }

    /** World generation's structure-starts step for Rome where its structure set places the start of the spawn's region. */
    private static void generateRome(Host host) {
        class_3218 level = host.overworld();
        class_2960 id = new class_2960("jcraft_scr", "rome");
        class_6880<class_3195> rome = level.method_30349().method_30530(class_7924.field_41246).method_40264(class_5321.method_29179(class_7924.field_41246, id)).orElseThrow();
        class_7869 state = level.method_14178().method_46642();
        for (class_6874 placement : state.method_46708(rome)) {
            if (!(placement instanceof class_6872 spread)) continue;
            class_3449 start = host.placeStructure(level, id, spread.method_40169(state.method_46714(), 0, 0));
            LOG.info("Rome generated at chunk {}: {}", start.method_34000(), start.method_14969());
        }
    }

    /** What the mods registered: entries per namespace of every registry, receivers, creative tabs, the health ceiling, configs. */
    private static void logStart() {
        for (class_2960 id : class_7923.field_41167.method_10235()) {
            Map<String, Long> byMod = new TreeMap<>();
            class_7923.field_41167.method_10223(id).method_10235().forEach(e -> byMod.merge(e.method_12836(), 1L, Long::sum));
            byMod.remove("minecraft");
            if (!byMod.isEmpty()) LOG.info("registry {}: {}", id, byMod);
        }
        LOG.info("C2S receivers: {}", new TreeSet<>(NetworkManager.receivers(NetworkManager.Side.C2S)));
        for (class_2960 id : class_7923.field_44687.method_10235())
            LOG.info("creative tab {}: {}", id, class_7923.field_44687.method_10223(id).method_47313().stream().map(s -> class_7923.field_41178.method_10221(s.method_7909())).toList());
        LOG.info("max health ceiling: {}", ((class_1329) class_5134.field_23716).method_35062());
        try (Stream<Path> files = Files.list(StandInLoader.configDir())) {
            LOG.info("config files: {}", files.map(p -> p.getFileName().toString()).sorted().toList());
        } catch (IOException e) {
            LOG.warn("config folder: {}", e.toString());
        }
    }
}
