// Stand-in host: the played sounds and spawned particles, kept for tests to read (nothing is rendered or heard).
package standin.host;

import java.util.*;
import java.util.function.Consumer;
import net.minecraft.*;

public final class Trace {
    public record Sound(class_5321<class_1937> level, boolean client, double x, double y, double z, class_3414 sound, class_3419 source, float volume, float pitch, class_1657 except) {}
    public record Particle(class_5321<class_1937> level, boolean client, class_2394 options, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {}
    public static final List<Sound> sounds = Collections.synchronizedList(new ArrayList<>());
    public static final List<Particle> particles = Collections.synchronizedList(new ArrayList<>());
    /** Client particles are also handed here (the client's particle engine may create a Particle from them). */
    public static volatile Consumer<Particle> clientParticleSink = p -> {};

    public static void clear() { sounds.clear(); particles.clear(); }

    public static void particle(Particle p) {
        particles.add(p);
        if (p.client()) clientParticleSink.accept(p);
    }
}
