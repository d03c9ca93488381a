// Stand-in for AzureLib's AzAnimator: the animation state of one animated object (its controllers).
package mod.azure.azurelib.animation;

import mod.azure.azurelib.animation.controller.AzAnimationControllerContainer;

public class AzAnimator<K, T> {
    private final AzAnimationControllerContainer<T> controllers = new AzAnimationControllerContainer<>();

    public AzAnimationControllerContainer<T> getAnimationControllerContainer() { return controllers; }
}
