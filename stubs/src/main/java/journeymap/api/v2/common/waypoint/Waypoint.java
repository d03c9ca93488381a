// Stand-in for JourneyMap API v2's Waypoint: a named position in a dimension, owned by a mod.
package journeymap.api.v2.common.waypoint;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_5321;

public record Waypoint(String modId, class_2338 pos, String name, class_5321<class_1937> dimension, boolean persistent) {
}
