// Stand-in for JourneyMap API v2's IClientAPI: what a plugin shows on the map (implemented by journeymap.client.api.ClientAPI).
package journeymap.api.v2.client;

import journeymap.api.v2.client.display.Displayable;
import journeymap.api.v2.common.waypoint.Waypoint;

public interface IClientAPI {
    void show(Displayable displayable) throws Exception;
    void removeAll(String modId);
    void addWaypoint(String modId, Waypoint waypoint);
    void removeAllWaypoints(String modId);
}
