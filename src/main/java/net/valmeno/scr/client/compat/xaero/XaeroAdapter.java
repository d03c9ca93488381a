package net.valmeno.scr.client.compat.xaero;

import dev.architectury.platform.Platform;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.valmeno.scr.SCRMod;
import net.valmeno.scr.client.compat.MapCompat;
import net.valmeno.scr.client.computer.PassioneComputerScreen;
import net.valmeno.scr.item.ComputerData;
import net.minecraft.class_2561;
import net.minecraft.class_2960;

import org.jetbrains.annotations.Nullable;

import xaero.common.minimap.waypoints.Waypoint;
import xaero.hud.minimap.BuiltInHudModules;
import xaero.hud.minimap.module.MinimapSession;
import xaero.hud.minimap.waypoint.WaypointColor;
import xaero.hud.minimap.waypoint.WaypointPurpose;
import xaero.hud.minimap.waypoint.thirdparty.ThirdPartyWaypoints;
import xaero.hud.minimap.world.MinimapWorld;
import xaero.hud.minimap.world.container.MinimapWorldContainer;

/**
 * Adaptador de Xaero's Minimap 26.2.0+: dibuja la laptop como waypoints de terceros
 * ({@link ThirdPartyWaypoints}) de un ORIGEN propio, y antes de reescribir borra sólo lo
 * de ese origen.
 *
 * <p>El container del mundo actual se lee de la sesión del minimapa
 * ({@link BuiltInHudModules#MINIMAP}) y se MEMORIZA al pintar: si cambia, o si aún no se
 * pudo pintar, {@link #stale()} pide pintar otra vez. El destino de la ruta va con
 * propósito DESTINATION.
 */
public final class XaeroAdapter implements MapCompat.Adapter {
    private static final class_2960 ORIGIN =
            new class_2960("jcraft_scr", "laptop");
    /**
     * Static, so only one version warning is logged however many times create() runs.
     */
    private static boolean warnedVersion;

    private @Nullable MapCompat.View view;
    private @Nullable MinimapWorldContainer container;
    private boolean pending;

    private XaeroAdapter() {}

    /** Adaptador si la versión instalada es 26.2 o posterior; si no, o si la versión no se
     * entiende, avisa una vez y devuelve null para que {@link MapCompat#init} no lo registre. */
    public static @Nullable MapCompat.Adapter create() {
        String version = Platform.getMod("xaerominimap").getVersion();
        // The pattern is anchored at the start, and the patch number is optional. "26.2" and
        // "26.2.1-x" both match, with major 26 and minor 2.
        Matcher m = Pattern.compile("^(\\d+)\\.(\\d+)(?:\\.(\\d+))?").matcher(version);
        if (!m.find()) {
            if (!warnedVersion) { warnedVersion = true;
                SCRMod.LOGGER.warn("Xaero's Minimap {}: versión desconocida; queda el minimapa de la laptop", version); }
            return null;
        }
        // The digit groups are not length-limited, so an overlong number makes parseInt throw
        // NumberFormatException. MapCompat.start catches that and logs it.
        int major = Integer.parseInt(m.group(1));
        int minor = Integer.parseInt(m.group(2));
        // Only major and minor are checked. 26.1.9 and 25.9 are rejected, while 26.2.0 and 27.0
        // are accepted.
        if (major < 26 || (major == 26 && minor < 2)) {
            if (!warnedVersion) { warnedVersion = true;
                SCRMod.LOGGER.warn("Xaero's Minimap {} es anterior a 26.2.0: queda el minimapa de la laptop", version); }
            return null;
        }
        return new XaeroAdapter();
    }

    @Override public String name() {
        return "Xaero's Minimap";
    }

    @Override
    public void show(MapCompat.View view) {
        // The view is stored before the container checks. If drawing cannot happen yet, stale()
        // keeps asking for a retry with this view.
        this.view = view;
        pending = true; // queda pendiente hasta que se pinte de verdad

        MinimapWorldContainer current = currentContainer();
        // sin mundo o sin gestor de terceros: se reintenta en otro tick (ver stale)
        if (current == null || current.getThirdPartyWaypointManager() == null) {
            return;
        }
        // container viejo: borrar lo nuestro ahí antes de pintar en el nuevo
        if (container != null && container != current && container.getThirdPartyWaypointManager() != null) {
            container.getThirdPartyWaypointManager().clearOrigin(ORIGIN);
        }
        // The current container is cleared for this origin too, so redrawing never leaves
        // duplicates behind.
        current.getThirdPartyWaypointManager().clearOrigin(ORIGIN);
        ThirdPartyWaypoints tp = current.getThirdPartyWaypointManager().get(ORIGIN);
        boolean targetDrawn = false;

        if (view.rome() != null) {
            targetDrawn = add(tp, view.rome(), nameOf(view.rome()), "R", WaypointColor.RED,
                    view.target());
        }
        for (ComputerData.Entry e : view.entries()) {
            String name = nameOf(e);
            // la inicial del waypoint es el primer carácter del nombre, en mayúscula
            String icon = name.isEmpty() ? "?" : name.substring(0, name.offsetByCodePoints(0, 1)).toUpperCase(Locale.ROOT);
            targetDrawn |= add(tp, e, name, icon, WaypointColor.PURPLE, view.target());
        }
        for (ComputerData.Entry e : view.visited()) {
            String name = nameOf(e) + " (" + class_2561.method_43471("computer.jcraft_scr.visited").getString() + ")";
            targetDrawn |= add(tp, e, name, "x", WaypointColor.GRAY, view.target());
        }
        // el destino no coincidió con ningún punto ya dibujado: se añade aparte
        if (view.target() != null && !targetDrawn) {
            // The standalone target is drawn in gold with "!", still as DESTINATION since it
            // matches itself.
            add(tp, view.target(), nameOf(view.target()), "!", WaypointColor.GOLD, view.target());
        }
        // Drawing counts as done only after every add has succeeded. If one throws, pending stays
        // true.
        container = current;
        pending = false;
    }

    /**
     * Añade UN punto de la laptop con la clave {@code id@x,z}. Devuelve true si está en la
     * posición del destino (y entonces va con propósito DESTINATION), para que
     * {@link #show} no lo dibuje dos veces.
     */
    private static boolean add(ThirdPartyWaypoints tp, ComputerData.Entry e, String name, String initials,
            WaypointColor color, @Nullable ComputerData.Entry target) {
        // Only x and z are compared, not the id. Every entry on the target's position is marked
        // DESTINATION.
        boolean targeted = target != null && e.x() == target.x() && e.z() == target.z();
        // The key is id@x,z, for example "rome@10,-5", so the same id at two positions gives two
        // separate waypoints.
        tp.add(e.id() + "@" + e.x() + "," + e.z(),
                new Waypoint(e.x(), 64, e.z(), name, initials, color,
                        targeted ? WaypointPurpose.DESTINATION : WaypointPurpose.NORMAL, true, false));
        return targeted;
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
        // sin sesión del minimapa no hay waypoints que borrar
        if (BuiltInHudModules.MINIMAP != null && BuiltInHudModules.MINIMAP.getCurrentSession() != null
                && container != null && container.getThirdPartyWaypointManager() != null) {
            container.getThirdPartyWaypointManager().clearOrigin(ORIGIN);
        }
        view = null;
        container = null;
        pending = false;
    }

    /** Hay vista y no está pintada en el container actual: hay que volver a pintar. */
    @Override
    public boolean stale() {
        MinimapWorldContainer now = currentContainer();
        // Evaluation order rules out nulls here: if container is null the test stops early, and
        // otherwise a null now already differs from container.
        return view != null && (pending || container == null || now != container
                || now.getThirdPartyWaypointManager() == null);
    }

    /** Container del mundo actual: minimapa → sesión → gestor de mundos → mundo → container.
     * Null si falta cualquiera de ellos. */
    private static @Nullable MinimapWorldContainer currentContainer() {
        // Each link in the chain may be null, for example before a world is loaded. Any gap means
        // no container.
        if (BuiltInHudModules.MINIMAP == null) {
            return null;
        }
        MinimapSession sesión = BuiltInHudModules.MINIMAP.getCurrentSession();
        if (sesión == null || sesión.getWorldManager() == null) {
            return null;
        }
        MinimapWorld world = sesión.getWorldManager().getCurrentWorld();
        return world == null ? null : world.getContainer();
    }
}
