// Stand-in for JourneyMap API v2's Waypoint: a named position in a dimension, owned by a mod (only the name is kept).
package journeymap.api.v2.common.waypoint;

public record Waypoint(String name) {
}
