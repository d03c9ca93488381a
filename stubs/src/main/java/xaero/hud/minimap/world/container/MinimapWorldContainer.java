// Stand-in for Xaero's MinimapWorldContainer: holds the world's third-party waypoints.
package xaero.hud.minimap.world.container;

import xaero.hud.minimap.waypoint.thirdparty.ThirdPartyWaypointManager;

public class MinimapWorldContainer {
    private final ThirdPartyWaypointManager thirdParty = new ThirdPartyWaypointManager();

    public ThirdPartyWaypointManager getThirdPartyWaypointManager() { return thirdParty; }
}
