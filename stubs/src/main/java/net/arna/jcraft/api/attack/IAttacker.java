// Stand-in for JCraft's IAttacker: something that runs moves (stands here).
package net.arna.jcraft.api.attack;

import net.arna.jcraft.api.MoveSelectionResult;
import net.arna.jcraft.api.attack.enums.MoveClass;
import net.arna.jcraft.api.attack.moves.AbstractMove;
import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.common.ai.AttackerBrainInfo;
import net.minecraft.class_1282;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1334;
import net.minecraft.class_1937;
import org.jetbrains.annotations.Nullable;

public interface IAttacker<A extends IAttacker<? extends A, S>, S extends Enum<?>> {
    class_1309 getBaseEntity();
    @Nullable class_1309 getUser();
    class_1282 getDamageSource();
    int getMoveStun();
    boolean initMove(MoveClass moveClass);
    @Nullable AbstractMove<?, ? super A> getCurrentMove();
    S getState();
    void setState(S state);
    A getThis();

    default class_1937 getEntityWorld() { return getBaseEntity().method_37908(); }

    // Asked by the stand AI before it uses the move it picked.
    default MoveSelectionResult overrideMoveExecution(AbstractMove<?, ? super A> selectedAttack, AttackerBrainInfo info, class_1308 mob,
            class_1309 target, class_1334 mobJumpControl, StandEntity<?, ?> enemyStand, AbstractMove<?, ?> enemyAttack, double distance,
            int enemyMoveStun, int stunTicks) {
        return MoveSelectionResult.PASS;
    }
}
