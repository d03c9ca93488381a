// Stand-in for AzureLib's AzQueuedAnimation: an animation and how it plays.
package mod.azure.azurelib.animation.primitive;

import mod.azure.azurelib.animation.play_behavior.AzPlayBehavior;

public record AzQueuedAnimation(AzBakedAnimation animation, AzPlayBehavior playBehavior) {
}
