// Stand-in for Xaero's MinimapWorld: a minimap world and its container.
package xaero.hud.minimap.world;

import xaero.hud.minimap.world.container.MinimapWorldContainer;

public class MinimapWorld {
    private final MinimapWorldContainer container = new MinimapWorldContainer();

    public MinimapWorldContainer getContainer() { return container; }
}
