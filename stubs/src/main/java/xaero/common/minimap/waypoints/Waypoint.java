// Stand-in for Xaero's Waypoint: a minimap waypoint (position, name, initials, colour, purpose).
package xaero.common.minimap.waypoints;

import xaero.hud.minimap.waypoint.WaypointColor;
import xaero.hud.minimap.waypoint.WaypointPurpose;

public class Waypoint {
    private final int x, y, z;
    private final String name, symbol;
    private final WaypointColor color;
    private final WaypointPurpose purpose;
    private final boolean temporary, yIncluded;

    public Waypoint(int x, int y, int z, String name, String symbol, WaypointColor color, WaypointPurpose purpose, boolean temporary, boolean yIncluded) {
        this.x = x; this.y = y; this.z = z; this.name = name; this.symbol = symbol; this.color = color; this.purpose = purpose;
        this.temporary = temporary; this.yIncluded = yIncluded;
    }

    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }
    public String getName() { return name; }
    public String getSymbol() { return symbol; }
    public WaypointColor getWaypointColor() { return color; }
    public WaypointPurpose getPurpose() { return purpose; }
    public boolean isTemporary() { return temporary; }
    public boolean isYIncluded() { return yIncluded; }
}
