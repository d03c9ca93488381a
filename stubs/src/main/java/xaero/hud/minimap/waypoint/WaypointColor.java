// Stand-in for Xaero's WaypointColor: the waypoint colours jcraft_scr names.
package xaero.hud.minimap.waypoint;

public enum WaypointColor { GOLD, GRAY, RED, PURPLE }
