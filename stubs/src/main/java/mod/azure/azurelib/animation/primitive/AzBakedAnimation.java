// Stand-in for AzureLib's AzBakedAnimation: an animation known by name (no keyframes).
package mod.azure.azurelib.animation.primitive;

public record AzBakedAnimation(String name) {
}
