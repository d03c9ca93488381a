// Stand-in for JCraft's Attacks: only what jcraft_scr uses.
package net.arna.jcraft.api;

import mod.azure.azurelib.animation.dispatch.command.AzCommand;
import mod.azure.azurelib.animation.play_behavior.AzPlayBehavior;

public interface Attacks {
    static AzCommand createAnimationCommand(String controller, String animation, AzPlayBehavior behavior) {
        return AzCommand.create(controller, animation, behavior);
    }
}
