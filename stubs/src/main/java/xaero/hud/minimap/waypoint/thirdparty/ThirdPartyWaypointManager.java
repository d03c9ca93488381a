// Stand-in for Xaero's ThirdPartyWaypointManager: third-party waypoints grouped by origin.
package xaero.hud.minimap.waypoint.thirdparty;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.class_2960;

public class ThirdPartyWaypointManager {
    public final Map<class_2960, ThirdPartyWaypoints> byOrigin = new ConcurrentHashMap<>();

    public ThirdPartyWaypoints get(class_2960 origin) { return byOrigin.computeIfAbsent(origin, o -> new ThirdPartyWaypoints()); }
    public void clearOrigin(class_2960 origin) { byOrigin.remove(origin); }
}
