// Stand-in for AzureLib's AzAnimationController: one named controller and its current animation.
package mod.azure.azurelib.animation.controller;

import mod.azure.azurelib.animation.primitive.AzQueuedAnimation;

public final class AzAnimationController<T> {
    private volatile AzQueuedAnimation current;

    public AzQueuedAnimation currentAnimation() { return current; }
    public void play(AzQueuedAnimation animation) { current = animation; }
}
