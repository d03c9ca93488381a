// Stand-in for AzureLib's AzPlayBehavior: how an animation plays (a named behaviour; not kept, nothing plays animations here).
package mod.azure.azurelib.animation.play_behavior;

public final class AzPlayBehavior {
}
