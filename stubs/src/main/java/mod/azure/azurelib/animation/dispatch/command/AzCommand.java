// Stand-in for AzureLib's AzCommand: "play this animation on this controller"; sendForEntity makes it the entity's current animation there.
package mod.azure.azurelib.animation.dispatch.command;

import mod.azure.azurelib.animation.AzAnimator;
import mod.azure.azurelib.animation.AzAnimatorAccessor;
import mod.azure.azurelib.animation.play_behavior.AzPlayBehavior;
import mod.azure.azurelib.animation.primitive.AzBakedAnimation;
import mod.azure.azurelib.animation.primitive.AzQueuedAnimation;
import net.minecraft.class_1297;

public record AzCommand(String controller, String animation) {
    /**
     * The play behaviour is dropped in this stub, while AzureLib's AzCommand.create keeps it to
     * decide how the animation plays.
     */
    public static AzCommand create(String controller, String animation, AzPlayBehavior behavior) { return new AzCommand(controller, animation); }

    public void sendForEntity(class_1297 entity) {
        AzAnimator<?, ?> animator = AzAnimatorAccessor.BY_ENTITY.computeIfAbsent(entity.method_5667(), id -> new AzAnimator<>());
        animator.getAnimationControllerContainer().getOrCreate(controller).play(new AzQueuedAnimation(new AzBakedAnimation(animation)));
    }
}
