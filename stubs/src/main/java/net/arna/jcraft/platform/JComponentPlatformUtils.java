// Stand-in for JCraft's JComponentPlatformUtils: per-entity stand and cooldown components, per-level shockwave handler.
package net.arna.jcraft.platform;

import java.util.*;
import net.arna.jcraft.api.component.living.CommonCooldownsComponent;
import net.arna.jcraft.api.component.living.CommonStandComponent;
import net.arna.jcraft.api.component.world.CommonShockwaveHandlerComponent;
import net.arna.jcraft.api.registry.JTagRegistry;
import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.api.stand.StandType;
import net.arna.jcraft.api.stand.StandTypeUtil;
import net.arna.jcraft.common.util.CooldownType;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1937;

// Component data is kept by entity UUID, so it survives a relog; a client copy (same UUID) reads the server's data,
// as the synced component would, and sees its own copy of the stand entity.
public final class JComponentPlatformUtils {
    private static final Map<UUID, StandSlot> STANDS = new HashMap<>();
    private static final Map<UUID, Map<CooldownType, Long>> COOLDOWNS = new HashMap<>();
    // Shockwaves are only drawn: none are kept.
    private static final CommonShockwaveHandlerComponent SHOCKWAVES = (pos, rotation, scale) -> { };

    public static synchronized CommonStandComponent getStandComponent(class_1309 entity) {
        return new StandComponent(entity, STANDS.computeIfAbsent(entity.method_5667(), id -> new StandSlot()));
    }

    public static synchronized CommonCooldownsComponent getCooldowns(class_1309 entity) {
        Map<CooldownType, Long> until = COOLDOWNS.computeIfAbsent(entity.method_5667(), id -> new EnumMap<>(CooldownType.class));
        return new CommonCooldownsComponent() {
            public int getCooldown(CooldownType type) {
                return (int) Math.max(0, until.getOrDefault(type, 0L) - entity.method_37908().method_8510());
            }

            public void setCooldown(CooldownType type, int ticks) { until.put(type, entity.method_37908().method_8510() + ticks); }
        };
    }

    /**
     * The level argument is ignored, so every level shares this one handler, while in JCraft each
     * level has its own shockwave handler component.
     */
    public static CommonShockwaveHandlerComponent getShockwaveHandler(class_1937 level) { return SHOCKWAVES; }

    private static final class StandSlot {
        StandType type;
        int skin;
        StandEntity<?, ?> stand;
    }

    private record StandComponent(class_1309 entity, StandSlot data) implements CommonStandComponent {
        public StandType getType() { return data.type; }
        public int getSkin() { return data.skin; }

        public void setTypeAndSkin(StandType type, int skin, boolean loading) {
            if (!StandTypeUtil.isNone(type) && entity.method_5864().method_20210(JTagRegistry.CAN_NEVER_HAVE_STAND)) return;
            data.type = type;
            data.skin = skin;
        }

        public StandEntity<?, ?> getStand() {
            StandEntity<?, ?> stand = data.stand;
            if (stand == null || stand.method_37908() == entity.method_37908()) return stand;
            class_1297 copy = entity.method_37908().method_8469(stand.method_5628());
            return copy instanceof StandEntity<?, ?> s ? s : null;
        }

        public void setStand(StandEntity<?, ?> stand) {
            if (!entity.method_37908().field_9236) data.stand = stand;
        }
    }
}
