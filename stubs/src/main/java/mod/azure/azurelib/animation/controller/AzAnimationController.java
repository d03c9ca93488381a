// Stand-in for AzureLib's AzAnimationController: one named controller and its current animation.
package mod.azure.azurelib.animation.controller;

import mod.azure.azurelib.animation.primitive.AzQueuedAnimation;

public final class AzAnimationController<T> {
    private final String name;
    private volatile AzQueuedAnimation current;

    public AzAnimationController(String name) { this.name = name; }

    public String name() { return name; }
    public AzQueuedAnimation currentAnimation() { return current; }
    public void play(AzQueuedAnimation animation) { current = animation; }
}
