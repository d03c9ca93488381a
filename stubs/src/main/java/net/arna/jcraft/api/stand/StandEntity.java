// Stand-in for JCraft's StandEntity: a stand linked to its user (summon, desummon, following, state, synced layout) that runs the move engine.
package net.arna.jcraft.api.stand;

import java.util.*;
import net.arna.jcraft.JCraft;
import net.arna.jcraft.api.MoveSelectionResult;
import net.arna.jcraft.api.attack.*;
import net.arna.jcraft.api.attack.core.MoveAction;
import net.arna.jcraft.api.attack.core.RunMoment;
import net.arna.jcraft.api.attack.enums.MoveClass;
import net.arna.jcraft.api.attack.moves.AbstractMove;
import net.arna.jcraft.api.component.living.CommonStandComponent;
import net.arna.jcraft.api.registry.JStatusRegistry;
import net.arna.jcraft.common.ai.AttackerBrainInfo;
import net.arna.jcraft.common.attack.moves.shared.TossChargeMove;
import net.arna.jcraft.common.util.CooldownType;
import net.arna.jcraft.common.util.JUtils;
import net.arna.jcraft.common.util.StandAnimationState;
import net.arna.jcraft.platform.JComponentPlatformUtils;
import net.minecraft.*;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class StandEntity<E extends StandEntity<E, S>, S extends Enum<S> & StandAnimationState<E>> extends class_1308 implements IAttacker<E, S> {
    private static final class_2940<Integer> USER = class_2945.method_12791(StandEntity.class, class_2943.field_13327);
    private static final class_2940<Integer> STATE = class_2945.method_12791(StandEntity.class, class_2943.field_13327);
    private static final class_2940<Boolean> FREE = class_2945.method_12791(StandEntity.class, class_2943.field_13323);
    private static final class_2940<Float> DISTANCE = class_2945.method_12791(StandEntity.class, class_2943.field_13320);
    private static final class_2940<Float> ROTATION = class_2945.method_12791(StandEntity.class, class_2943.field_13320);
    private static final class_2940<Float> Y_OFFSET = class_2945.method_12791(StandEntity.class, class_2943.field_13320);
    // How much higher than the idle layout a stand stands while it acts.
    private static final float ACTING_HEIGHT = 0.25F;

    private final StandType type;
    private final MoveMap<E, S> moves;
    private class_1309 user;
    private AbstractMove<?, ? super E> currentMove;
    private int moveTick, moveStun;
    private float tossCharge = 1.0F;
    private boolean remote;

    protected StandEntity(StandType type, class_1937 level) {
        super(type.getEntityType(), level);
        this.type = type;
        MoveSet<?, ?> set = MoveSetManager.get(type.getId());
        if (set == null) throw new IllegalStateException("No move set registered for " + type.getId());
        moves = (MoveMap<E, S>) set.getMoveMap();
        field_5960 = true;
    }

    @Override
    protected void method_5693() {
        super.method_5693();
        field_6011.method_12784(USER, -1);
        field_6011.method_12784(STATE, 0);
        field_6011.method_12784(FREE, false);
        field_6011.method_12784(DISTANCE, 1.25F);
        field_6011.method_12784(ROTATION, -45.0F);
        field_6011.method_12784(Y_OFFSET, 0.0F);
    }

    public abstract E getThis();
    protected abstract S[] getStateValues();
    public abstract S getBlockState();
    public S getIdleState() { return getStateValues()[0]; }
    public boolean shouldOffsetHeight() { return getState().ordinal() > 0; }

    public StandType getStandType() { return type; }
    public StandData getStandData() { return type.getData(); }
    @Override public class_1309 getBaseEntity() { return this; }
    @Override public class_1282 getDamageSource() { return JCraft.standDamageSource(this); }

    // On the client the user is found by its synced entity id.
    @Override
    public @Nullable class_1309 getUser() {
        if (user != null || !method_37908().field_9236) return user;
        return method_37908().method_8469(field_6011.method_12789(USER)) instanceof class_1309 l ? l : null;
    }

    public void setUser(@Nullable class_1309 user) {
        this.user = user;
        field_6011.method_12778(USER, user == null ? -1 : user.method_5628());
        setDistanceOffset(getStandData().getIdleDistance());
        setRotationOffset(getStandData().getIdleRotation());
    }

    @Override
    public S getState() {
        S[] values = getStateValues();
        int i = field_6011.method_12789(STATE);
        return values[i >= 0 && i < values.length ? i : 0];
    }

    @Override
    public void setState(S state) {
        field_6011.method_12778(STATE, state.ordinal());
        if (!method_37908().field_9236) state.playAnimation(getThis());
    }

    public boolean isBlocking() { return getState() == getBlockState(); }
    public boolean isFree() { return field_6011.method_12789(FREE); }
    public void setFree(boolean free) { field_6011.method_12778(FREE, free); }
    public boolean isRemote() { return remote; }
    public float getDistanceOffset() { return field_6011.method_12789(DISTANCE); }
    public void setDistanceOffset(float v) { field_6011.method_12778(DISTANCE, v); }
    public float getRotationOffset() { return field_6011.method_12789(ROTATION); }
    public void setRotationOffset(float v) { field_6011.method_12778(ROTATION, v); }
    public float getYDistanceOffset() { return field_6011.method_12789(Y_OFFSET); }
    public void setYDistanceOffset(float v) { field_6011.method_12778(Y_OFFSET, v); }

    @Override public @Nullable AbstractMove<?, ? super E> getCurrentMove() { return currentMove; }
    @Override public int getMoveStun() { return moveStun; }
    public float getTossCharge() { return tossCharge; }
    public boolean hasHyperArmor() { return currentMove != null && currentMove.hasHyperArmor(); }

    // Starts the move bound to the class (its crouching variant when the user sneaks), unless busy, stunned or cooling down.
    @Override
    public boolean initMove(MoveClass moveClass) {
        class_1309 u = getUser();
        if (method_37908().field_9236 || u == null || currentMove != null || moveStun > 0 || JCraft.isStunned(u)) return false;
        AbstractMove<?, ? super E> move = moves.get(moveClass);
        if (move == null) return false;
        if (u.method_5715() && move.getCrouchingVariant() != null) move = move.getCrouchingVariant();
        if (JComponentPlatformUtils.getCooldowns(u).getCooldown(CooldownType.of(moveClass)) > 0) return false;
        startMove(move, u);
        return true;
    }

    // Switches to the current move's followup once the move has struck, when the input is the followup's class.
    public boolean tryFollowUp(MoveClass in, MoveClass followupType) {
        class_1309 u = getUser();
        if (in != followupType || u == null || method_37908().field_9236 || currentMove == null || currentMove.getMoveClass() != followupType
                || currentMove.getFollowup() == null || moveTick < currentMove.getWindup()) return false;
        switchTo(currentMove.getFollowup(), u);
        return true;
    }

    // The charge input was let go: throw with the charge gathered (a charge under its minimum is dropped).
    public boolean releaseCharge(MoveClass moveClass) {
        class_1309 u = getUser();
        if (u == null || !(currentMove instanceof TossChargeMove<?> charge) || charge.getMoveClass() != moveClass) return false;
        if (moveTick < charge.getMinimumCharge() || charge.getFollowup() == null) {
            cancelMove();
            return false;
        }
        tossCharge = Math.min(1.0F, (float) moveTick / Math.max(1, charge.getDuration()));
        switchTo((AbstractMove) charge.getFollowup(), u);
        return true;
    }

    // A stun ends the running move unless it has hyper armor.
    public void cancelMove() {
        if (currentMove == null) return;
        currentMove = null;
        moveStun = 0;
        setState(getIdleState());
    }

    private void switchTo(AbstractMove<?, ? super E> next, class_1309 u) {
        runActions(RunMoment.AT_END, Set.of());
        currentMove = null;
        moveStun = 0;
        startMove(next, u);
    }

    private void startMove(AbstractMove<?, ? super E> move, class_1309 u) {
        currentMove = move;
        moveTick = 0;
        moveStun = move.getDuration();
        if (move.getCooldown() > 0 && move.getMoveClass() != null) {
            JComponentPlatformUtils.getCooldowns(u).setCooldown(CooldownType.of(move.getMoveClass()), move.getCooldown());
        }
        if (getIdleState().getDeclaringClass().isInstance(move.getAnim())) setState((S) move.getAnim());
        runActions(RunMoment.AT_INIT, Set.of());
        if (move.shouldStrike(0)) strike(u);
    }

    private void tickMove(class_1309 u) {
        if (moveStun > 0) moveStun--;
        if (currentMove == null) return;
        moveTick++;
        runActions(RunMoment.EVERY_TICK, Set.of());
        if (currentMove != null && currentMove.shouldStrike(moveTick)) strike(u);
        if (currentMove == null || moveTick < currentMove.getDuration()) return;
        AbstractMove<?, ? super E> ended = currentMove;
        runActions(RunMoment.AT_END, Set.of());
        currentMove = null;
        moveStun = 0;
        if (ended instanceof TossChargeMove<?> && ended.getFollowup() != null) {
            tossCharge = 1.0F;
            startMove(ended.getFollowup(), u);
        } else {
            setState(getIdleState());
        }
    }

    private void strike(class_1309 u) {
        AbstractMove move = currentMove;
        Set<class_1309> hit = move.perform(getThis(), u);
        if (currentMove != move) return;
        runActions(RunMoment.ON_STRIKE, hit);
        if (!hit.isEmpty()) runActions(RunMoment.ON_HIT, hit);
    }

    private void runActions(RunMoment moment, Set<class_1309> targets) {
        if (currentMove == null) return;
        for (MoveAction action : List.copyOf(currentMove.getActions())) {
            if (action.getRunMoment() == moment) action.perform(getThis(), getUser(), targets);
        }
    }

    public void desummon() { desummon(true); }

    // Refused while a move runs.
    public void desummon(boolean playSound) {
        if (currentMove == null && moveStun <= 0) remove(playSound);
    }

    private void remove(boolean playSound) {
        class_1309 u = getUser();
        if (u != null) {
            CommonStandComponent component = JComponentPlatformUtils.getStandComponent(u);
            if (component.getStand() == this) component.setStand(null);
        }
        class_3414 sound = getStandData().getSummonData().getSound();
        if (playSound && sound != null && !method_37908().field_9236) {
            method_37908().method_43128(null, method_23317(), method_23318(), method_23321(), sound, class_3419.field_15248, 1.0F, 0.7F);
        }
        method_31472();
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (method_37908().field_9236 || method_31481()) return;
        class_1309 u = getUser();
        if (u == null || !u.method_5805() || u.method_31481() || u.method_37908() != method_37908() || u.method_6059(JStatusRegistry.STANDLESS.get())) {
            currentMove = null;
            remove(false);
            return;
        }
        if (JComponentPlatformUtils.getStandComponent(u).getStand() != this) {
            method_31472();
            return;
        }
        tickMove(u);
        if (method_31481()) return;
        tickAI(u);
        if (!isFree()) follow(u);
    }

    // Next to the user (idle layout), in front of it while acting or blocking.
    private void follow(class_1309 u) {
        float yaw = u.method_36454();
        class_243 fwd = JUtils.flatLook(u);
        double x, z;
        if (currentMove != null || isBlocking()) {
            double d = currentMove != null ? currentMove.getMoveDistance() : getStandData().getBlockDistance();
            x = u.method_23317() + fwd.field_1352 * d;
            z = u.method_23321() + fwd.field_1350 * d;
        } else {
            double a = Math.toRadians(yaw + getRotationOffset());
            x = u.method_23317() + Math.cos(a) * getDistanceOffset();
            z = u.method_23321() + Math.sin(a) * getDistanceOffset();
        }
        double y = u.method_23318() + getYDistanceOffset() + (shouldOffsetHeight() ? ACTING_HEIGHT : 0);
        method_5808(x, y, z, yaw, u.method_36455());
        method_5847(yaw);
        field_6283 = yaw;
        method_18799(class_243.field_1353);
    }

    // A mob's stand picks a random move against the mob's target in reach, once every 10 ticks.
    private void tickAI(class_1309 u) {
        if (!(u instanceof class_1308 mob) || currentMove != null || moveStun > 0 || field_6012 % 10 != 0) return;
        class_1309 target = mob.method_5968();
        if (target == null || !target.method_5805() || target.method_5858(mob) > 36) return;
        List<MoveClass> known = Arrays.stream(MoveClass.values()).filter(c -> moves.get(c) != null).toList();
        if (known.isEmpty()) return;
        MoveClass picked = known.get(method_37908().field_9229.method_43048(known.size()));
        StandEntity<?, ?> enemy = JUtils.getStand(target);
        double distance = Math.sqrt(target.method_5858(mob));
        if (overrideMoveExecution(moves.get(picked), new AttackerBrainInfo(), mob, target, null, enemy,
                enemy == null ? null : enemy.getCurrentMove(), distance, enemy == null ? 0 : enemy.getMoveStun(), JCraft.stunTicks(mob))
                == MoveSelectionResult.STOP) return;
        initMove(picked);
    }

    // A stand takes no damage itself: a hit by an entity goes through the stand's damage handling (getDamageAfterMagicAbsorb)
    // and what is left hurts its user; other damage (environment) is ignored.
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        class_1309 u = getUser();
        if (method_37908().field_9236 || u == null || source.method_5529() == null || source.method_5529() == u) return false;
        float dealt = method_6036(source, amount);
        return dealt > 0 && u.method_5643(source, dealt);
    }
}
