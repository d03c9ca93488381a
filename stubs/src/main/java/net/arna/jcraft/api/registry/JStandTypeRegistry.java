// Stand-in for JCraft's JStandTypeRegistry: JCraft's stand types, and its move and move action types.
package net.arna.jcraft.api.registry;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;
import java.util.function.Supplier;
import net.arna.jcraft.JCraft;
import net.arna.jcraft.api.JRegistries;
import net.arna.jcraft.api.attack.MoveType;
import net.arna.jcraft.api.attack.core.MoveActionType;
import net.arna.jcraft.api.stand.*;
import net.arna.jcraft.common.attack.actions.PlaySoundAction;
import net.arna.jcraft.common.attack.moves.shared.*;
import net.arna.jcraft.common.entity.stand.KingCrimsonEntity;
import net.minecraft.class_1299;
import net.minecraft.class_2561;

public final class JStandTypeRegistry {
    public static final DeferredRegister<StandType> REGISTRY = DeferredRegister.create(JCraft.MOD_ID, JRegistries.STAND_TYPE_REGISTRY_KEY);
    public static final DeferredRegister<MoveType<?>> MOVE_TYPES = DeferredRegister.create(JCraft.MOD_ID, JRegistries.MOVE_TYPE_REGISTRY_KEY);
    public static final DeferredRegister<MoveActionType<?>> MOVE_ACTION_TYPES = DeferredRegister.create(JCraft.MOD_ID, JRegistries.MOVE_ACTION_TYPE_REGISTRY_KEY);

    public static final RegistrySupplier<StandType> NONE = REGISTRY.register("none",
            () -> StandType.of(JCraft.id("none"), () -> null, StandData.builder().obtainable(false).build()));
    public static final RegistrySupplier<StandType> STAR_PLATINUM = regular("star_platinum", JEntityTypeRegistry.STAR_PLATINUM, false);
    public static final RegistrySupplier<StandType> MAGICIANS_RED = regular("magicians_red", JEntityTypeRegistry.MAGICIANS_RED, false);
    public static final RegistrySupplier<StandType> SILVER_CHARIOT = regular("silver_chariot", JEntityTypeRegistry.SILVER_CHARIOT, false);
    public static final RegistrySupplier<StandType> THE_WORLD = regular("the_world", JEntityTypeRegistry.THE_WORLD, false);
    public static final RegistrySupplier<StandType> KING_CRIMSON = regular("king_crimson", JEntityTypeRegistry.KING_CRIMSON, false);
    public static final RegistrySupplier<StandType> GOLD_EXPERIENCE = regular("gold_experience", JEntityTypeRegistry.GOLD_EXPERIENCE, false);
    public static final RegistrySupplier<StandType> GOLD_EXPERIENCE_REQUIEM = regular("gold_experience_requiem", JEntityTypeRegistry.GOLD_EXPERIENCE_REQUIEM, true);

    static {
        MOVE_TYPES.register("simple_attack", () -> SimpleAttack.Type.INSTANCE);
        MOVE_TYPES.register("barrage", () -> BarrageAttack.Type.INSTANCE);
        MOVE_TYPES.register("toss", () -> TossMove.Type.INSTANCE);
        MOVE_TYPES.register("toss_charge", () -> TossChargeMove.Type.INSTANCE);
        MOVE_TYPES.register("time_erase", () -> KingCrimsonEntity.TimeEraseMove.Type.INSTANCE);
        MOVE_ACTION_TYPES.register("play_sound", () -> PlaySoundAction.Type.INSTANCE);
    }

    // Evolutions are obtainable too; regular rolls leave them out.
    private static RegistrySupplier<StandType> regular(String name, Supplier<? extends class_1299<? extends StandEntity<?, ?>>> entityType, boolean evolution) {
        StandData data = StandData.builder().evolution(evolution)
                .info(StandInfo.builder().name(class_2561.method_43471("entity.jcraft." + name)).build()).build();
        return REGISTRY.register(name, () -> StandType.of(JCraft.id(name), entityType, data));
    }
}
