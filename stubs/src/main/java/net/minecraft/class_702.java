// Stand-in for Minecraft's ParticleEngine (class_702): keeps the live particles, creates them through the provider of their type, ticks them.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_702 {
    private final class_310 mc;
    /** The providers by particle type (Fabric's ParticleFactoryRegistry and Architectury's ParticleProviderRegistry register here). */
    public final Map<class_2396<?>, class_707<?>> providers = new HashMap<>();
    private final List<class_703> particles = new ArrayList<>();

    public class_702(class_310 mc) { this.mc = mc; }

    @SuppressWarnings("unchecked")
    public class_703 method_3056(class_2394 options, double x, double y, double z, double xd, double yd, double zd) {
        class_707<class_2394> provider = (class_707<class_2394>) providers.get(options.method_10295());
        if (provider == null || mc.field_1687 == null) return null;
        class_703 p = provider.method_3090(options, mc.field_1687, x, y, z, xd, yd, zd);
        if (p != null) method_3058(p);
        return p;
    }

    public void method_3058(class_703 particle) { particles.add(particle); }

    public void method_3057() {
        for (class_703 p : new ArrayList<>(particles)) p.method_3070();
        particles.removeIf(p -> !p.method_3086());
    }

    public List<class_703> particles() { return Collections.unmodifiableList(particles); }
    public void clear() { particles.clear(); }
}
