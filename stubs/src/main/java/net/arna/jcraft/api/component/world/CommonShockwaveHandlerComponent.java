// Stand-in for JCraft's CommonShockwaveHandlerComponent: the visual shockwaves of a level.
package net.arna.jcraft.api.component.world;

import java.util.List;
import net.minecraft.class_243;

public interface CommonShockwaveHandlerComponent {
    void addShockwave(class_243 pos, class_243 rotation, float scale);

    // The shockwaves added so far (drawing is not rebuilt: they are only kept).
    List<Shockwave> getShockwaves();

    record Shockwave(class_243 pos, class_243 rotation, float scale) {}
}
