// Stand-in for Fabric API's ParticleFactoryRegistry: providers go into the client's particle engine (class_702.providers).
package net.fabricmc.fabric.api.client.particle.v1;

import net.minecraft.*;

public final class ParticleFactoryRegistry {
    private static final ParticleFactoryRegistry INSTANCE = new ParticleFactoryRegistry();

    private ParticleFactoryRegistry() {}

    public static ParticleFactoryRegistry getInstance() { return INSTANCE; }

    public <T extends class_2394> void register(class_2396<T> type, PendingParticleFactory<T> constructor) {
        // Built at once without sprites; Fabric waits until particle sprites load.
        class_310.method_1551().field_1713.providers.put(type, constructor.create(new FabricSpriteProvider() {}));
    }

    @FunctionalInterface
    public interface PendingParticleFactory<T extends class_2394> {
        class_707<T> create(FabricSpriteProvider provider);
    }
}
