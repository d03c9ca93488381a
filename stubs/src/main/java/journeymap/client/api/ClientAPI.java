// Stand-in for JourneyMap's client API: loads the "journeymap" plugins and keeps what they show (overlays, waypoints) per mod id.
package journeymap.client.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import journeymap.api.v2.client.IClientAPI;
import journeymap.api.v2.client.IClientPlugin;
import journeymap.api.v2.client.display.Displayable;
import journeymap.api.v2.client.event.MappingEvent;
import journeymap.api.v2.common.event.ClientEventRegistry;
import journeymap.api.v2.common.waypoint.Waypoint;
import net.fabricmc.loader.api.FabricLoader;

public final class ClientAPI implements IClientAPI {
    public static final ClientAPI INSTANCE = new ClientAPI();
    public final Map<String, List<Displayable>> shown = new LinkedHashMap<>();
    public final Map<String, List<Waypoint>> waypoints = new LinkedHashMap<>();
    private boolean initialised;

    private ClientAPI() {}

    /** Host, when the client starts (journeymap loaded): initialises every plugin once, then mapping starts. */
    public static synchronized void init() {
        if (!INSTANCE.initialised) {
            INSTANCE.initialised = true;
            for (IClientPlugin plugin : FabricLoader.getInstance().getEntrypoints("journeymap", IClientPlugin.class)) plugin.initialize(INSTANCE);
        }
        startMapping();
    }

    /** JourneyMap starts mapping a dimension (on joining a world or changing dimension); the overlays shown are forgotten (waypoints stay). */
    public static synchronized void startMapping() {
        INSTANCE.shown.clear();
        ClientEventRegistry.MAPPING_EVENT.fire(new MappingEvent(MappingEvent.Stage.MAPPING_STARTED));
    }

    @Override public synchronized void show(Displayable displayable) { shown.computeIfAbsent(displayable.getModId(), k -> new ArrayList<>()).add(displayable); }
    @Override public synchronized void removeAll(String modId) { shown.remove(modId); }
    @Override public synchronized void addWaypoint(String modId, Waypoint waypoint) { waypoints.computeIfAbsent(modId, k -> new ArrayList<>()).add(waypoint); }
    @Override public synchronized void removeAllWaypoints(String modId) { waypoints.remove(modId); }
}
