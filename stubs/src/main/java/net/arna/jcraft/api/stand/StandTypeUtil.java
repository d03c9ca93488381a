// Stand-in for JCraft's StandTypeUtil: stand type queries and the mob stand roll.
package net.arna.jcraft.api.stand;

import java.util.List;
import java.util.stream.Stream;
import net.arna.jcraft.JCraft;
import net.arna.jcraft.api.JRegistries;
import net.arna.jcraft.api.registry.JStandTypeRegistry;
import net.minecraft.class_1928;
import net.minecraft.class_5455;
import net.minecraft.class_5819;
import net.minecraft.class_6862;
import org.jetbrains.annotations.Nullable;

public final class StandTypeUtil {
    private static final class_5819 RANDOM = class_5819.method_43047();
    public static final class_6862<StandType> MOB_STAND_BLACKLIST = class_6862.method_40092(JRegistries.STAND_TYPE_REGISTRY_KEY, JCraft.id("mob_stand_blacklist"));

    public static boolean isNone(@Nullable StandType type) { return type == null || type == JStandTypeRegistry.NONE.get(); }

    // Every registered stand type that rolls may give, in registration order.
    public static Stream<StandType> streamAllObtainable() {
        return JRegistries.STAND_TYPES.method_10220().filter(t -> !isNone(t) && t.getData().isObtainable());
    }

    // A random obtainable stand that is not an evolution (NONE if there is none).
    public static StandType getRandomRegular(class_5819 random) {
        return pick(streamAllObtainable().filter(t -> !t.getData().isEvolution()).toList(), random);
    }

    // Legacy roll: evolutions too when the ALLOW_MOB_EVOLVED_STANDS rule is on, else a regular stand.
    public static StandType generateStandTypeForMob(class_1928 gameRules) {
        if (gameRules.method_8355(JCraft.ALLOW_MOB_EVOLVED_STANDS)) return pick(streamAllObtainable().toList(), RANDOM);
        return getRandomRegular(RANDOM);
    }

    // Same roll without the types tagged jcraft:mob_stand_blacklist (when the registry access is given).
    public static StandType generateStandTypeForMob(class_1928 gameRules, @Nullable class_5455 registryAccess) {
        boolean evolved = gameRules.method_8355(JCraft.ALLOW_MOB_EVOLVED_STANDS);
        return pick(streamAllObtainable().filter(t -> evolved || !t.getData().isEvolution())
                .filter(t -> registryAccess == null || !isIn(t, MOB_STAND_BLACKLIST, registryAccess)).toList(), RANDOM);
    }

    public static boolean isIn(StandType type, class_6862<StandType> tag, class_5455 registryAccess) {
        return registryAccess.<StandType>method_33310(JRegistries.STAND_TYPE_REGISTRY_KEY).map(r -> r.method_47983(type).method_40220(tag)).orElse(false);
    }

    private static StandType pick(List<StandType> types, class_5819 random) {
        return types.isEmpty() ? JStandTypeRegistry.NONE.get() : types.get(random.method_43048(types.size()));
    }
}
