// Stand-in for JCraft's main class JCraft: its init, summoning, stun, hit sparks and the mob-evolved-stands game rule.
package net.arna.jcraft;

import dev.architectury.event.EventResult;
import dev.architectury.event.events.common.EntityEvent;
import dev.architectury.networking.NetworkManager;
import dev.architectury.platform.Platform;
import dev.architectury.registry.level.entity.EntityAttributeRegistry;
import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;
import dev.architectury.utils.Env;
import java.util.EnumMap;
import java.util.Map;
import net.arna.jcraft.api.component.living.CommonStandComponent;
import net.arna.jcraft.api.registry.*;
import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.api.stand.StandType;
import net.arna.jcraft.api.stand.StandTypeUtil;
import net.arna.jcraft.common.config.JServerConfig;
import net.arna.jcraft.common.network.c2s.ConfigUpdatePacket;
import net.arna.jcraft.common.network.c2s.PlayerInputPacket;
import net.arna.jcraft.common.util.EvolutionItemHandler;
import net.arna.jcraft.common.util.JParticleType;
import net.arna.jcraft.platform.JComponentPlatformUtils;
import net.minecraft.*;
import org.jetbrains.annotations.Nullable;

public final class JCraft {
    public static final String MOD_ID = "jcraft";
    public static final org.slf4j.Logger LOGGER = com.mojang.logging.LogUtils.getLogger();
    public static final class_1928.class_4313<class_1928.class_4310> ALLOW_MOB_EVOLVED_STANDS =
            class_1928.method_8359("allowMobEvolvedStands", class_1928.class_5198.field_24095, class_1928.class_4310.method_20759(false));
    private static final DeferredRegister<class_2396<?>> PARTICLE_TYPES = DeferredRegister.create(MOD_ID, class_7924.field_41210);
    private static final Map<JParticleType, RegistrySupplier<class_2400>> PARTICLES = new EnumMap<>(JParticleType.class);
    private static boolean initialized;

    static {
        for (JParticleType t : JParticleType.values()) PARTICLES.put(t, PARTICLE_TYPES.register(t.name().toLowerCase(), () -> new class_2400(false) {}));
    }

    public static class_2960 id(String path) { return new class_2960(MOD_ID, path); }

    // Registers everything JCraft has; the host calls it once, before the addon's entrypoints.
    public static synchronized void init() {
        if (initialized) return;
        initialized = true;
        JEntityTypeRegistry.REGISTRY.register();
        JItemRegistry.REGISTRY.register();
        // The creative tab jcraft:general with JCraft's items (addons add theirs through Fabric's ItemGroupEvents).
        class_2378.method_10230(class_7923.field_44687, id("general"), new class_1761(
                out -> JItemRegistry.REGISTRY.forEach(item -> out.method_45421(item.get()))));
        JStatusRegistry.REGISTRY.register();
        JStatRegistry.REGISTRY.register();
        PARTICLE_TYPES.register();
        JStandTypeRegistry.REGISTRY.register();
        JStandTypeRegistry.MOVE_TYPES.register();
        JStandTypeRegistry.MOVE_ACTION_TYPES.register();
        JEntityTypeRegistry.STANDS.forEach(type -> EntityAttributeRegistry.register(type, class_1308::method_26828));
        EvolutionItemHandler.register();
        NetworkManager.registerReceiver(NetworkManager.Side.C2S, PlayerInputPacket.ID, PlayerInputPacket::handle);
        NetworkManager.registerReceiver(NetworkManager.Side.C2S, ConfigUpdatePacket.ID, ConfigUpdatePacket::handle);
        if (Platform.getEnvironment() == Env.CLIENT) {
            NetworkManager.registerReceiver(NetworkManager.Side.S2C, ConfigUpdatePacket.SYNC_ID, ConfigUpdatePacket::handleSync);
        }
        // Mobs joining a server level roll on the next tick (never stands, never twice).
        EntityEvent.ADD.register((entity, level) -> {
            if (entity instanceof class_1308 mob && !(entity instanceof StandEntity<?, ?>) && level instanceof class_3218 server) {
                server.method_8503().execute(() -> rollMobStand(mob));
            }
            return EventResult.pass();
        });
        JServerConfig.load();
    }

    // Spawns the user's stand next to it and links it; null when the user has no stand, is standless or the level is a client's.
    public static @Nullable StandEntity<?, ?> summon(class_1937 level, class_1309 user) {
        if (level.field_9236 || user.method_6059(JStatusRegistry.STANDLESS.get())) return null;
        CommonStandComponent component = JComponentPlatformUtils.getStandComponent(user);
        StandType type = component.getType();
        if (StandTypeUtil.isNone(type)) return null;
        StandEntity<?, ?> current = component.getStand();
        if (current != null && !current.method_31481()) return current;
        StandEntity<?, ?> stand = type.getEntityType().method_5883(level);
        if (stand == null) return null;
        stand.setUser(user);
        double a = Math.toRadians(user.method_36454() + stand.getRotationOffset());
        stand.method_5808(user.method_23317() + Math.cos(a) * stand.getDistanceOffset(), user.method_23318(),
                user.method_23321() + Math.sin(a) * stand.getDistanceOffset(), user.method_36454(), 0.0F);
        level.method_8649(stand);
        component.setStand(stand);
        class_3414 sound = type.getData().getSummonData().getSound();
        if (sound != null) level.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(), sound, class_3419.field_15248, 1.0F, 1.0F);
        return stand;
    }

    // JCraft's stun: the dazed effect (no movement) and the end of the victim's stand move, unless hyper armor holds.
    public static void stun(class_1309 victim, int duration, int amplifier) {
        StandEntity<?, ?> stand = victim instanceof StandEntity<?, ?> s ? s : JComponentPlatformUtils.getStandComponent(victim).getStand();
        if (stand != null && stand.hasHyperArmor()) return;
        victim.method_6092(new class_1293(JStatusRegistry.DAZED.get(), duration, amplifier, false, false, true));
        if (stand != null) stand.cancelMove();
    }

    public static boolean isStunned(class_1309 entity) { return entity.method_6059(JStatusRegistry.DAZED.get()); }

    public static int stunTicks(class_1309 entity) {
        class_1293 effect = entity.method_6112(JStatusRegistry.DAZED.get());
        return effect == null ? 0 : effect.method_5584();
    }

    // Stand damage: the stand strikes, its user is the attacker.
    public static class_1282 standDamageSource(StandEntity<?, ?> stand) {
        class_1309 user = stand.getUser();
        return stand.method_37908().method_48963().method_48811(stand, user != null ? user : stand);
    }

    public static void createHitsparks(class_3218 level, double x, double y, double z, JParticleType type, int count, double speed) {
        level.method_14199(PARTICLES.get(type).get(), x, y, z, count, 0.1, 0.1, 0.1, speed);
    }

    public static void createParticle(class_3218 level, double x, double y, double z, JParticleType type) {
        level.method_14199(PARTICLES.get(type).get(), x, y, z, 1, 0.0, 0.0, 0.0, 0.0);
    }

    // JCraft's roll for a mob that joined a server level (once: a mob without a type yet): with the configured chance it gets a
    // stand (StandTypeUtil.generateStandTypeForMob) and summons it, else it is marked NONE.
    public static void rollMobStand(class_1308 mob) {
        if (!(mob.method_37908() instanceof class_3218 level) || mob.method_31481() || mob.method_5864().method_20210(JTagRegistry.CAN_NEVER_HAVE_STAND)) return;
        CommonStandComponent component = JComponentPlatformUtils.getStandComponent(mob);
        if (component.getType() != null) return;
        boolean chosen = level.field_9229.method_43057() < JServerConfig.MOB_STAND_CHANCE.getValue();
        component.setTypeAndSkin(chosen ? StandTypeUtil.generateStandTypeForMob(level.method_8450(), level.method_30349()) : JStandTypeRegistry.NONE.get(), 0, false);
        summon(level, mob);
    }
}
