// Stand-in for JCraft's MoveAction: something a move does at one RunMoment of its run.
package net.arna.jcraft.api.attack.core;

import java.util.Set;
import net.arna.jcraft.api.attack.IAttacker;
import net.minecraft.class_1309;

public abstract class MoveAction<T extends MoveAction<? extends T, A>, A extends IAttacker<? extends A, ?>> {
    private RunMoment runMoment = RunMoment.ON_STRIKE;

    protected MoveAction() {}

    public abstract void perform(A attacker, class_1309 user, Set<class_1309> targets);
    public abstract MoveActionType<T> getType();

    public RunMoment getRunMoment() { return runMoment; }
    public void setRunMoment(RunMoment runMoment) { this.runMoment = runMoment; }
}
