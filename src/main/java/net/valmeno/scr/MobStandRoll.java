package net.valmeno.scr;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.Optional;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.arna.jcraft.JCraft;
import net.arna.jcraft.api.JRegistries;
import net.arna.jcraft.api.stand.StandType;
import net.arna.jcraft.api.stand.StandTypeUtil;
import net.valmeno.scr.platform.SCRPlatform;
import net.valmeno.scr.registry.SCRStandTypes;
import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_2378;
import net.minecraft.class_5455;
import net.minecraft.class_6862;

import org.jetbrains.annotations.Nullable;

/**
 * Generates a random stand type for a mob, with an occasional chance of swapping it for
 * Silver Chariot Requiem.
 */
public final class MobStandRoll {
    private MobStandRoll() {}

    /**
     * Roll a random stand type for a mob, using the registry-aware J-Craft overload when it is
     * available and the game-rules-only one otherwise.
     */
    public static StandType generate(class_1937 level) {
        if (WITH_REGISTRY != null) {
            try {
                // invokeExact needs the argument and return types to match the handle's method
                // type exactly, so these casts cannot be dropped without a
                // WrongMethodTypeException.
                return (StandType) WITH_REGISTRY.invokeExact((class_1928) level.method_8450(),
                        (class_5455) level.method_30349());
            } catch (RuntimeException | Error e) {
                // Unchecked throwables pass through unchanged, and only checked ones get wrapped.
                throw e;
            } catch (Throwable e) {
                throw new IllegalStateException(e);
            }
        }
        return StandTypeUtil.generateStandTypeForMob(level.method_8450());
    }

    /**
     * Maybe swap a rolled stand for Silver Chariot Requiem.
     *
     * <p>Requiem is treated as one extra candidate next to the N obtainable non-evolution stands,
     * so it is returned with probability 1/(N+1) and the original otherwise.
     *
     * @param registryAccess registry source used to apply the mob stand blacklist tag, or null to
     *                       skip blacklist filtering
     */
    public static StandType maybeRequiem(StandType original, @Nullable class_5455 registryAccess) {
        StandType requiem = SCRStandTypes.SILVER_CHARIOT_REQUIEM.get();
        // This single-use stream is only filtered until the count below consumes it, so every
        // filter must be added before that count.
        Stream<StandType> regular = StandTypeUtil.streamAllObtainable()
                .filter(t -> !t.getData().isEvolution());

        if (registryAccess != null) {
            // read the blacklist tag from the registry when present, otherwise via the platform helper
            Optional<class_2378<StandType>> registry = registryAccess
                    .method_33310(JRegistries.STAND_TYPE_REGISTRY_KEY);
            class_6862<StandType> blacklist = class_6862.method_40092(
                    JRegistries.STAND_TYPE_REGISTRY_KEY, JCraft.id("mob_stand_blacklist"));
            Predicate<StandType> excluded = registry.isPresent()
                    ? t -> registry.get().method_47983(t).method_40220(blacklist)
                    : t -> SCRPlatform.isStandTagged(t, blacklist);

            // a blacklisted requiem never rolls; blacklisted regular stands don't count as candidates
            if (excluded.test(requiem)) {
                return original;
            }
            regular = regular.filter(excluded.negate());
        }

        // candidates are the filtered natural stands plus requiem-chariot as one extra slot
        long candidates = regular.count() + 1;
        // For example, 9 regular candidates give candidates = 10, so requiem comes back with
        // chance 1 in 10. If every regular stand is filtered out, candidates is 1 and requiem is
        // always returned.
        return ThreadLocalRandom.current().nextLong(candidates) == 0 ? requiem : original;
    }

    /**
     * This is resolved once when the class initializes, before generate can run. Null selects the
     * game-rules-only fallback.
     */
    private static final MethodHandle WITH_REGISTRY = findWithRegistry();

    /**
     * Looks up the {@code generateStandTypeForMob(GameRules, RegistryAccess)} overload, which is
     * not present in every J-Craft version; returns null when it is missing.
     */
    private static MethodHandle findWithRegistry() {
        try {
            return MethodHandles.publicLookup().findStatic(StandTypeUtil.class,
                    "generateStandTypeForMob", MethodType.methodType(StandType.class,
                            class_1928.class, class_5455.class));
        } catch (ReflectiveOperationException e) {
            // A missing overload is not an error, because generate falls back to the older method.
            return null;
        }
    }
}
