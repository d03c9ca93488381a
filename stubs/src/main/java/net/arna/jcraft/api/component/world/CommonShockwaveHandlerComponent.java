// Stand-in for JCraft's CommonShockwaveHandlerComponent: the visual shockwaves of a level.
package net.arna.jcraft.api.component.world;

import net.minecraft.class_243;

public interface CommonShockwaveHandlerComponent {
    void addShockwave(class_243 pos, class_243 rotation, float scale);
}
