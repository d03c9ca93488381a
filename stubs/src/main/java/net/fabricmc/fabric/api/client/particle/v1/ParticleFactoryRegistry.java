// Stand-in for Fabric API's ParticleFactoryRegistry: providers go into the client's particle engine (class_702.providers).
package net.fabricmc.fabric.api.client.particle.v1;

import net.minecraft.*;

public final class ParticleFactoryRegistry {
    private static final ParticleFactoryRegistry INSTANCE = new ParticleFactoryRegistry();

    private ParticleFactoryRegistry() {}

    public static ParticleFactoryRegistry getInstance() { return INSTANCE; }

    // The sprites are those the type's particle description (assets/<ns>/particles/<path>.json) names.
    public <T extends class_2394> void register(class_2396<T> type, PendingParticleFactory<T> constructor) {
        class_702 engine = class_310.method_1551().field_1713;
        class_4002 sprites = engine.spriteSet(class_7923.field_41180.method_10221(type));
        engine.providers.put(type, constructor.create(new FabricSpriteProvider() {
            @Override public class_1058 method_18139(int age, int lifetime) { return sprites.method_18139(age, lifetime); }
            @Override public class_1058 method_18138(class_5819 random) { return sprites.method_18138(random); }
        }));
    }

    @FunctionalInterface
    public interface PendingParticleFactory<T extends class_2394> {
        class_707<T> create(FabricSpriteProvider provider);
    }
}
