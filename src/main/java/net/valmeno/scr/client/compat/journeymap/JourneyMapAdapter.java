package net.valmeno.scr.client.compat.journeymap;

import java.util.concurrent.atomic.AtomicBoolean;

import journeymap.api.v2.client.IClientAPI;
import journeymap.api.v2.client.display.MarkerOverlay;
import journeymap.api.v2.client.model.MapImage;
import journeymap.api.v2.common.waypoint.Waypoint;
import journeymap.api.v2.common.waypoint.WaypointFactory;

import net.valmeno.scr.SCRMod;
import net.valmeno.scr.client.compat.MapCompat;
import net.valmeno.scr.client.computer.PassioneComputerScreen;
import net.valmeno.scr.item.ComputerData;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2960;

/**
 * Adaptador de JourneyMap API 2: dibuja Roma, las ciudades conocidas y las visitadas como
 * marcadores de 16×16 centrados, y el destino de la ruta como waypoint.
 */
final class JourneyMapAdapter implements MapCompat.Adapter {
    /**
     * Used both as the texture namespace and as the JourneyMap owner id, so clear() removes
     * exactly what this adapter added.
     */
    private static final String MOD_ID = "jcraft_scr";
    private static final class_2960 ROME_ICON =
            new class_2960(MOD_ID, "textures/gui/map/rome.png");

    private final IClientAPI api;
    /**
     * Atomic because the flag is set from the JourneyMap event subscription and consumed in
     * onTick. getAndSet cannot lose a set that lands between the read and the reset.
     */
    private final AtomicBoolean stale = new AtomicBoolean();
    private boolean warnedShow;

    JourneyMapAdapter(IClientAPI api) {
        this.api = api;
    }

    @Override public String name() {
        return "JourneyMap";
    }

    @Override
    public void show(MapCompat.View view) {
        // Wiping everything under MOD_ID first makes each call a full replacement, never an
        // addition.
        clear();
        if (view.rome() != null) {
            marker(view, view.rome(), ROME_ICON, nameOf(view.rome()));
        }
        for (ComputerData.Entry e : view.entries()) {
            class_2960 tex = PassioneComputerScreen.iconTexture(e.id());
            if (tex != null) {
                marker(view, e, tex, nameOf(e));
            }
        }
        for (ComputerData.Entry e : view.visited()) {
            // las visitadas usan su propio icono en visited/, con la ruta del id sin el namespace
            String path = e.id().substring(e.id().indexOf(':') + 1);
            class_2960 tex = new class_2960(MOD_ID,
                    "textures/gui/map/visited/" + path + ".png");
            // Each visited marker uses its own texture under visited/, and no null check is done
            // on it as there is for known cities.
            String title = nameOf(e) + " (" + class_2561.method_43471("computer.jcraft_scr.visited").getString() + ")";
            marker(view, e, tex, title);
        }
        ComputerData.Entry target = view.target();
        if (target != null) {
            Waypoint waypoint = WaypointFactory.createWaypoint(MOD_ID,
                    new class_2338(target.x(), 64, target.z()), nameOf(target), view.dim(), false);
            // Unlike marker(), an exception here is not caught. It reaches MapCompat, which
            // switches this adapter off.
            api.addWaypoint(MOD_ID, waypoint);
        }
    }

    /** Un icono de 16×16 centrado en su coordenada, en la dimensión de la vista. */
    private void marker(MapCompat.View view, ComputerData.Entry e, class_2960 icon,
            String title) {
        MapImage image = new MapImage(icon, 16, 16);
        // The anchor is centred, so the 16×16 icon sits centred on the coordinate instead of
        // hanging from its corner.
        image.centerAnchors();
        MarkerOverlay marker = new MarkerOverlay(MOD_ID,
                new class_2338(e.x(), 64, e.z()), image);
        marker.setDimension(view.dim());
        marker.setTitle(title);
        // Si JourneyMap no puede mostrar un icono, el adaptador sigue vivo (no lo apagamos)
        // y sólo avisamos una vez.
        try {
            api.show(marker);
        } catch (Exception ex) {
            // warnedShow belongs to the instance, so at most one warning is logged per adapter.
            if (!warnedShow) {
                warnedShow = true;
                SCRMod.LOGGER.warn("[SCR] JourneyMap: no se pudo mostrar un icono de la laptop", ex);
            }
        }
    }

    /** El nombre traducido: el de Roma para "rome" y el de
     * {@link PassioneComputerScreen#nameOf} para las ciudades. */
    private static String nameOf(ComputerData.Entry e) {
        return "rome".equals(e.id())
                ? class_2561.method_43471("computer.jcraft_scr.rome").getString()
                : PassioneComputerScreen.nameOf(e.id()).getString();
    }

    @Override
    public void clear() {
        api.removeAll(MOD_ID);
        api.removeAllWaypoints(MOD_ID);
    }

    /**
     * JourneyMap empezó a mapear: marca que hay que reenviar lo pintado en el próximo
     * tick ({@link MapCompat#onTick}).
     */
    void mappingStarted() {
        stale.set(true);
    }

    /** Se consume al preguntarla. */
    @Override
    public boolean stale() {
        return stale.getAndSet(false);
    }
}
