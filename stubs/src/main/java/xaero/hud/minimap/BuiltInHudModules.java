// Stand-in for Xaero's BuiltInHudModules: the minimap module, whose one session exists while the client is in a world.
package xaero.hud.minimap;

import net.minecraft.class_310;
import xaero.hud.minimap.module.MinimapSession;
import xaero.hud.module.HudModule;

public final class BuiltInHudModules {
    private static final MinimapSession SESSION = new MinimapSession();
    public static final HudModule<MinimapSession> MINIMAP = new HudModule<>(() -> class_310.method_1551().field_1687 == null ? null : SESSION);
}
