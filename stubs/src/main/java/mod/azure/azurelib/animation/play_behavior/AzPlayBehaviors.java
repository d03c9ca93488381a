// Stand-in for AzureLib's AzPlayBehaviors: the play behaviours jcraft_scr names.
package mod.azure.azurelib.animation.play_behavior;

public final class AzPlayBehaviors {
    public static final AzPlayBehavior LOOP = new AzPlayBehavior();
    public static final AzPlayBehavior HOLD_ON_LAST_FRAME = new AzPlayBehavior();
}
