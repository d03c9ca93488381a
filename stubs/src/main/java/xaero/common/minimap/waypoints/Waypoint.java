// Stand-in for Xaero's Waypoint: a minimap waypoint (position, name, initials, colour, purpose; only initials and purpose are kept).
package xaero.common.minimap.waypoints;

import xaero.hud.minimap.waypoint.WaypointColor;
import xaero.hud.minimap.waypoint.WaypointPurpose;

public class Waypoint {
    private final String symbol;
    private final WaypointPurpose purpose;

    public Waypoint(int x, int y, int z, String name, String symbol, WaypointColor color, WaypointPurpose purpose, boolean temporary, boolean yIncluded) {
        this.symbol = symbol; this.purpose = purpose;
    }

    public String getSymbol() { return symbol; }
    public WaypointPurpose getPurpose() { return purpose; }
}
