// Stand-in for JCraft's StandAnimationState: a stand state that knows its animation.
package net.arna.jcraft.common.util;

import net.arna.jcraft.api.attack.IAttacker;

public interface StandAnimationState<A extends IAttacker<A, ?>> {
    void playAnimation(A attacker);

    // A lingering state is kept by the stand after its move ends (locomotion states).
    default boolean mayLinger() { return false; }
}
