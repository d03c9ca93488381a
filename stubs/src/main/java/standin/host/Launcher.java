// Stand-in host launcher (the README's start command): starts the host, runs about five seconds of ticks while logging, and stops.
package standin.host;

import net.minecraft.*;
import org.slf4j.*;

public final class Launcher {
    private static final Logger LOG = LoggerFactory.getLogger("Launcher");

    public static void main(String[] args) {
        int ticks = args.length > 0 ? Integer.parseInt(args[0]) : 100;
        Host host = Host.start();
        for (int t = 0; t < ticks; t += 20) {
            host.tick(Math.min(20, ticks - t));
            class_3218 level = host.overworld();
            int entities = 0;
            for (class_1297 e : level.method_27909()) entities++;
            int copies = 0;
            for (class_1297 e : host.clientLevel().method_18112()) copies++;
            LOG.info("tick {}: {} entities in the overworld, {} on the client, player at {}, {} sounds and {} particles so far",
                host.server.method_3780(), entities, copies, host.player().method_19538(), Trace.sounds.size(), Trace.particles.size());
        }
        host.stop();
        LOG.info("Server stopped after {} ticks", host.server.method_3780());
    }
}
