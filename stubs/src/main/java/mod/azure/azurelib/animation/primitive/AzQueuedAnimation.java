// Stand-in for AzureLib's AzQueuedAnimation: an animation and how it plays (only the animation is kept).
package mod.azure.azurelib.animation.primitive;

public record AzQueuedAnimation(AzBakedAnimation animation) {
}
