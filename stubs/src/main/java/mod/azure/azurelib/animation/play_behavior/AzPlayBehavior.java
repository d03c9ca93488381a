// Stand-in for AzureLib's AzPlayBehavior: how an animation plays (a named behaviour).
package mod.azure.azurelib.animation.play_behavior;

public final class AzPlayBehavior {
    private final String name;

    AzPlayBehavior(String name) { this.name = name; }

    public String name() { return name; }
    @Override public String toString() { return name; }
}
