// Stand-in for Fabric API's HudRenderCallback: drawn after the vanilla HUD each frame (the host's frame, class_757, fires it).
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_332;

public interface HudRenderCallback {
    Event<HudRenderCallback> EVENT = EventFactory.createArrayBacked(HudRenderCallback.class, listeners -> (graphics, tickDelta) -> {
        for (HudRenderCallback l : listeners) l.onHudRender(graphics, tickDelta);
    });

    void onHudRender(class_332 drawContext, float tickDelta);
}
