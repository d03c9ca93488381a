/*
 * Sets standin.mods in a static block so that the map-mod integrations are present. The test
 * places two structures through ComputerTest, marks the ruin visited for the player, routes the
 * laptop to the meteorite and opens its map. It then reads what JourneyMap's ClientAPI and Xaero's
 * third-party waypoint manager hold under jcraft_scr. The laptop's own frame must appear only once
 * LAPTOP_MINIMAP_WITH_MAP_MODS is set, and stopping the host must clear the entries from both
 * mods.
 */
package net.valmeno.scr;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;

import journeymap.api.v2.client.display.MarkerOverlay;
import journeymap.client.api.ClientAPI;
import net.valmeno.scr.item.PassioneComputerItem;
import net.minecraft.*;
import standin.host.Host;
import xaero.common.minimap.waypoints.Waypoint;
import xaero.hud.minimap.BuiltInHudModules;
import xaero.hud.minimap.waypoint.WaypointPurpose;
import xaero.hud.minimap.waypoint.thirdparty.ThirdPartyWaypointManager;

import org.junit.jupiter.api.Test;

/** With JourneyMap and Xaero's Minimap present, the laptop shows on their maps instead of its own minimap. */
class MapModsTest {
    static {
        // Set in a static initializer so the value is in place before the test calls Host.start.
        System.setProperty("standin.mods", "journeymap,xaerominimap");
    }

    @Test
    void laptopEntriesShowOnTheMapModsUntilLogout() throws Exception {
        Host host = Host.start();
        class_3222 p = host.player();
        ComputerTest.place(host, ComputerTest.METEORITE);
        ComputerTest.place(host, ComputerTest.RUIN);
        net.valmeno.scr.item.VisitedStructures.get(host.server).toggle(p.method_5667(), "minecraft:overworld",
                ComputerTest.RUIN.id(), ComputerTest.RUIN.x(), ComputerTest.RUIN.z(), 0);
        class_1799 laptop = ComputerTest.laptop(1);
        PassioneComputerItem.setRoute(laptop, host.overworld(), ComputerTest.METEORITE);
        p.method_6122(class_1268.field_5808, laptop);
        host.useItem(p, class_1268.field_5808);
        ComputerTest.map(host);
        // The screen is closed before ticking, so the frame checked later is drawn without the
        // laptop's screen open.
        class_310.method_1551().method_1507(null);
        host.tick();
        // JourneyMap: markers and the route as a waypoint
        List<String> titles = ClientAPI.INSTANCE.shown.get("jcraft_scr").stream().map(d -> ((MarkerOverlay) d).getTitle()).toList();
        // The toggled ruin's title carries its visited state as "Arrow Ruin (Visited)"; the
        // meteorite's title is plain.
        assertTrue(titles.containsAll(List.of("Meteorite", "Arrow Ruin (Visited)")), titles::toString);
        assertEquals("Meteorite", ClientAPI.INSTANCE.waypoints.get("jcraft_scr").get(0).name());
        // Xaero: third-party waypoints, the route as the destination
        ThirdPartyWaypointManager xaero = BuiltInHudModules.MINIMAP.getCurrentSession().getWorldManager().getCurrentWorld()
                .getContainer().getThirdPartyWaypointManager();
        Map<String, Waypoint> points = xaero.get(new class_2960("jcraft_scr", "laptop")).waypoints;
        // Xaero keys join the structure id with its x and z after an @, as in
        // jcraft:meteorite_land@48,32. The route target is marked DESTINATION, and the visited
        // ruin gets the symbol x.
        assertEquals(WaypointPurpose.DESTINATION, points.get("jcraft:meteorite_land@48,32").getPurpose());
        assertEquals("x", points.get("jcraft:arrow_ruin@-64,16").getSymbol());
        // the laptop's own minimap hides unless minimap_with_map_mods is on
        assertNull(MinimapTest.blit(class_310.method_1551().lastFrame, MinimapTest.FRAME));
        SCRConfig.LAPTOP_MINIMAP_WITH_MAP_MODS.set(true);
        host.tick();
        assertNotNull(MinimapTest.blit(class_310.method_1551().lastFrame, MinimapTest.FRAME));
        host.stop();
        assertNull(ClientAPI.INSTANCE.shown.get("jcraft_scr"));
        assertNull(ClientAPI.INSTANCE.waypoints.get("jcraft_scr"));
        // Logout must also remove the laptop's origin from Xaero's manager, not just empty its
        // waypoint list.
        assertFalse(xaero.byOrigin.containsKey(new class_2960("jcraft_scr", "laptop")));
    }
}
