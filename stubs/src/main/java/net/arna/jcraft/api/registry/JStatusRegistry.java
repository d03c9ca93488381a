// Stand-in for JCraft's JStatusRegistry: the standless effect (no stand can be summoned) and the dazed stun (no movement).
package net.arna.jcraft.api.registry;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;
import net.arna.jcraft.JCraft;
import net.minecraft.*;

public final class JStatusRegistry {
    public static final DeferredRegister<class_1291> REGISTRY = DeferredRegister.create(JCraft.MOD_ID, class_7924.field_41208);
    public static final RegistrySupplier<class_1291> STANDLESS = REGISTRY.register("standless", () -> new Effect(0x3a3a3a, false));
    public static final RegistrySupplier<class_1291> DAZED = REGISTRY.register("dazed", () -> new Effect(0xd4c25a, true));

    private static final class Effect extends class_1291 {
        private final boolean freezes;

        Effect(int color, boolean freezes) {
            super(class_4081.field_18272, color);
            this.freezes = freezes;
        }

        @Override
        public boolean method_5552(int duration, int amplifier) { return freezes; }

        // Dazed: horizontal motion and rising are stopped every tick.
        @Override
        public void method_5572(class_1309 entity, int amplifier) {
            class_243 v = entity.method_18798();
            entity.method_18799(new class_243(0.0, Math.min(0.0, v.field_1351), 0.0));
        }
    }
}
