// Stand-in for Xaero's MinimapWorldManager: the current minimap world (one).
package xaero.hud.minimap.world;

public class MinimapWorldManager {
    private final MinimapWorld current = new MinimapWorld();

    public MinimapWorld getCurrentWorld() { return current; }
}
