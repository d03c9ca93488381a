// Stand-in for JCraft's stands (one small class each below): the plain move set they share.
package net.arna.jcraft.common.entity.stand;

import dev.architectury.registry.registries.RegistrySupplier;
import java.util.List;
import java.util.Locale;
import mod.azure.azurelib.animation.play_behavior.AzPlayBehaviors;
import net.arna.jcraft.api.Attacks;
import net.arna.jcraft.api.attack.MoveMap;
import net.arna.jcraft.api.attack.MoveSetManager;
import net.arna.jcraft.api.attack.enums.MoveClass;
import net.arna.jcraft.api.registry.JStandTypeRegistry;
import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.api.stand.StandType;
import net.arna.jcraft.common.attack.moves.shared.*;
import net.arna.jcraft.common.util.StandAnimationState;
import net.minecraft.class_1937;
import net.minecraft.class_2561;

public abstract class RegularStandEntity extends StandEntity<RegularStandEntity, RegularStandEntity.State> {
    public static final SimpleAttack<RegularStandEntity> PUNCH = SimpleAttack.<RegularStandEntity>lightAttack(5, 12, 1.0F, 4.0F, 10, 0.2F, 0.0F)
            .withInfo(class_2561.method_43471("move.jcraft.punch"), class_2561.method_43471("move.jcraft.punch.desc"));
    public static final SimpleAttack<RegularStandEntity> HEAVY_PUNCH = new SimpleAttack<RegularStandEntity>(60, 12, 24, 1.25F, 7.0F, 20, 1.5F, 1.0F, 0.0F)
            .withInfo(class_2561.method_43471("move.jcraft.heavy_punch"), class_2561.method_43471("move.jcraft.heavy_punch.desc"));
    public static final BarrageAttack<RegularStandEntity> BARRAGE = new BarrageAttack<RegularStandEntity>(200, 6, 40, 0.75F, 1.0F, 10, 2.0F, 0.1F, 0.0F, 4)
            .withInfo(class_2561.method_43471("move.jcraft.barrage"), class_2561.method_43471("move.jcraft.barrage.desc"));
    public static final TossChargeMove<RegularStandEntity> TOSS = new TossChargeMove<RegularStandEntity>(70, 61, 60, 1.0F, 10)
            .withFollowup(new TossMove<RegularStandEntity>(0, 1, 1, 1.0F))
            .withInfo(class_2561.method_43471("move.jcraft.item_toss"), class_2561.method_43471("move.jcraft.item_toss.desc"));

    static {
        // Here these six types share only the four plain moves, while in JCraft each stand has its
        // own move set, such as the time stop of Star Platinum and The World.
        for (RegistrySupplier<StandType> type : List.of(JStandTypeRegistry.STAR_PLATINUM, JStandTypeRegistry.MAGICIANS_RED, JStandTypeRegistry.SILVER_CHARIOT,
                JStandTypeRegistry.THE_WORLD, JStandTypeRegistry.GOLD_EXPERIENCE, JStandTypeRegistry.GOLD_EXPERIENCE_REQUIEM)) {
            MoveSetManager.create(type, RegularStandEntity::registerMoves, RegularStandEntity.class, State.class);
        }
        MoveSetManager.create(JStandTypeRegistry.KING_CRIMSON, moves -> {
            registerMoves(moves);
            moves.register(MoveClass.ULTIMATE, KingCrimsonEntity.TIME_ERASE, State.TIME_ERASE);
        }, RegularStandEntity.class, State.class);
    }

    protected RegularStandEntity(RegistrySupplier<StandType> type, class_1937 level) {
        super(type.get(), level);
    }

    private static void registerMoves(MoveMap<RegularStandEntity, State> moves) {
        moves.register(MoveClass.LIGHT, PUNCH, State.LIGHT);
        moves.register(MoveClass.HEAVY, HEAVY_PUNCH, State.HEAVY);
        moves.register(MoveClass.BARRAGE, BARRAGE, State.BARRAGE);
        moves.register(MoveClass.TOSS, TOSS, State.TOSS_CHARGE).withFollowup(State.TOSS);
    }

    @Override public RegularStandEntity getThis() { return this; }
    @Override protected State[] getStateValues() { return State.values(); }
    @Override public State getBlockState() { return State.BLOCK; }

    public enum State implements StandAnimationState<RegularStandEntity> {
        IDLE, BLOCK, LIGHT, HEAVY, BARRAGE, TOSS_CHARGE, TOSS, TIME_ERASE;

        @Override
        public void playAnimation(RegularStandEntity stand) {
            Attacks.createAnimationCommand("base_controller", "animation." + stand.getStandType().getId().method_12832() + "." + name().toLowerCase(Locale.ROOT),
                    ordinal() < 2 ? AzPlayBehaviors.LOOP : AzPlayBehaviors.HOLD_ON_LAST_FRAME).sendForEntity(stand);
        }
    }
}
