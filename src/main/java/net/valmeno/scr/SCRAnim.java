/*
 * Reads the name of the animation that an entity's AzureLib "base_controller" is running, and
 * checks it against an expected name; playing returns null when the entity has no animator, has no
 * such controller or has nothing queued.
 */
package net.valmeno.scr;

import mod.azure.azurelib.animation.AzAnimator;
import mod.azure.azurelib.animation.AzAnimatorAccessor;
import mod.azure.azurelib.animation.controller.AzAnimationController;
import mod.azure.azurelib.animation.primitive.AzQueuedAnimation;

import net.minecraft.class_1297;

public final class SCRAnim {
    private SCRAnim() {}

    /** Name of the animation currently queued on the entity's base controller, or null. */
    public static String playing(class_1297 entity) {
        AzAnimator<?, class_1297> animator = AzAnimatorAccessor.getOrNull(entity);
        if (animator == null) {
            return null;
        }
        AzAnimationController<class_1297> controller = animator.getAnimationControllerContainer()
                .getOrNull("base_controller");
        AzQueuedAnimation current = controller == null ? null : controller.currentAnimation();
        return current == null ? null : current.animation().name();
    }

    public static boolean isPlaying(class_1297 entity, String animation) {
        // Calling equals on the expected name means a null from playing gives false, so animation
        // itself must be non-null.
        return animation.equals(playing(entity));
    }
}
