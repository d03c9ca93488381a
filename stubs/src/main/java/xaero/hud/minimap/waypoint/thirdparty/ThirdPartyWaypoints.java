// Stand-in for Xaero's ThirdPartyWaypoints: one origin's waypoints by key.
package xaero.hud.minimap.waypoint.thirdparty;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import xaero.common.minimap.waypoints.Waypoint;

public class ThirdPartyWaypoints {
    public final Map<String, Waypoint> waypoints = new ConcurrentHashMap<>();

    public void add(String key, Waypoint waypoint) { waypoints.put(key, waypoint); }
}
