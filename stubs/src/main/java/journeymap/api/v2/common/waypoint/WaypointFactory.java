// Stand-in for JourneyMap API v2's WaypointFactory: creates waypoints.
package journeymap.api.v2.common.waypoint;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_5321;

public final class WaypointFactory {
    public static Waypoint createWaypoint(String modId, class_2338 pos, String name, class_5321<class_1937> dimension, boolean persistent) {
        return new Waypoint(name);
    }
}
