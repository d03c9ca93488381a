package net.valmeno.scr.client.compat;

import dev.architectury.platform.Platform;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

import net.valmeno.scr.SCRMod;
import net.valmeno.scr.client.compat.xaero.XaeroAdapter;
import net.valmeno.scr.client.computer.ComputerClientCache;
import net.valmeno.scr.client.hud.MinimapHud;
import net.valmeno.scr.item.ComputerData;
import net.valmeno.scr.item.PassioneComputerItem;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_310;
import net.minecraft.class_5321;

import org.jetbrains.annotations.Nullable;

/**
 * Dibuja los iconos de la laptop (Roma, las ciudades conocidas, las visitadas y a dónde
 * va la ruta) en mapas de otros mods. Es OPCIONAL y va por detrás del minimapa propio
 * ({@link net.valmeno.scr.client.hud.MinimapHud}): si falta la compatibilidad, por
 * versión o porque el mapa lanza un error, nunca afecta al minimapa de la laptop.
 *
 * <p>Cada integración vive en su propia clase adaptadora y se enlaza <strong>sólo si</strong>
 * {@code Platform.isModLoaded(id)} lo confirma.
 *
 * <p>Con varios mapas a la vez: la laptop se dibuja en cada uno y, si uno falla, SÓLO ese
 * se apaga; los demás siguen y, en el peor caso, vuelve el minimapa propio.
 */
public final class MapCompat {

    /** Adaptador de un mapa concreto. */
    public interface Adapter {
        /** Nombre para el log (p. ej. "JourneyMap"). */
        String name();
        /**
         * Muestra la laptop: {@code rome} (puede faltar), las {@code entries} conocidas, las
         * {@code visited} y, si va en ruta, {@code target}. Borra lo anterior y redibuja;
         * puede lanzar, y {@link #onTick} se encarga de quitarlo si falla.
         */
        void show(View view);
        /** Quita todo lo pintado. */
        void clear();
        /**
         * true si perdió lo pintado y hay que redibujar aunque la vista no haya cambiado.
         * Consumir la bandera aquí.
         */
        default boolean stale() { return false; }
    }

    /** Lo que la laptop muestra en la dimensión en la que estás. */
    public record View(class_5321<class_1937> dim, @Nullable ComputerData.Entry rome,
            List<ComputerData.Entry> entries, List<ComputerData.Entry> visited,
            @Nullable ComputerData.Entry target) {
        @Nullable
        public ComputerData.Entry rome() {
            return rome;
        }

        @Nullable
        public ComputerData.Entry target() {
            return target;
        }
    }

    /**
     * A copy-on-write list, because call() may remove a failing adapter while onTick or onLogout
     * is looping over it. The loop keeps its snapshot and throws no
     * ConcurrentModificationException.
     */
    private static final List<Adapter> ADAPTERS = new CopyOnWriteArrayList<>();

    /** Lo último empujado a los adaptadores; se recalcula cada tick en {@link #onTick}. */
    @Nullable private static View shown;

    private MapCompat() {}

    /** Enlaza cada mapa soportado SÓLO si está en la partida. Cada {@code start} va
     * aislado, así que un mapa que falle no le estorba al otro. */
    public static void init() {
        // The XaeroAdapter::create reference is only evaluated inside this branch, so the
        // adapter's class is only resolved when the mod is present.
        if (Platform.isModLoaded("xaerominimap")) {
            start("Xaero's Minimap", XaeroAdapter::create);
        }
    }

    /** Enlaza UN mapa aislado: la fábrica se rinde (null) si su versión no lleva soporte, y
     * un error al conectar sólo se avisa por log y deja la laptop con su minimapa. */
    public static void start(String name, Supplier<Adapter> factory) {
        try {
            Adapter adapter = factory.get();
            if (adapter != null) {
                register(adapter);
            }
        } catch (LinkageError | RuntimeException e) {
            SCRMod.LOGGER.warn("[SCR] {}: no se pudo conectar el mapa de la laptop; queda nuestro minimapa", name, e);
        }
    }

    public static void register(Adapter adapter) {
        ADAPTERS.add(adapter);
        // Forgetting the last view makes the next onTick see a change and push the full view to
        // every adapter, including the new one.
        shown = null;
        SCRMod.LOGGER.info("[SCR] Mapa de la laptop también en {}", adapter.name());
    }

    public static boolean active() {
        return !ADAPTERS.isEmpty();
    }

    /** Fin de tick: calcula la vista y, si CAMBIÓ (o un adaptador perdió lo pintado), la
     * empuja a ese adaptador; sin vista, lo vacía. */
    public static void onTick(class_310 mc) {
        if (ADAPTERS.isEmpty()) {
            return;
        }
        View now = view(mc);
        // View is a record, so this compares dim, rome, entries, visited and target component by
        // component. An equal view causes no redraw.
        boolean same = Objects.equals(now, shown);
        shown = now;
        for (Adapter adapter : ADAPTERS) {
            // The condition short-circuits, so stale(a) is only asked on ticks whose view did not
            // change. A flag raised on a changing tick survives and triggers one extra redraw
            // later.
            if (!same || stale(adapter)) {
                call(adapter, () -> {
                    // With no view, the adapter is emptied instead of drawn.
                    if (now == null) adapter.clear(); else adapter.show(now);
                });
            }
        }
    }

    /** Al salir del mundo: vacía la caché del cliente y quita los iconos de cada mapa. */
    public static void onLogout() {
        shown = null;
        ComputerClientCache.clear();
        for (Adapter adapter : ADAPTERS) {
            call(adapter, adapter::clear);
        }
    }

    /** Consulta {@link Adapter#stale()} de uno, apagándolo si lanza. */
    private static boolean stale(Adapter adapter) {
        // A one-element array, because the lambda cannot assign a local. It stays false if stale()
        // throws, so an adapter that was just removed is not redrawn.
        final boolean[] stale = {false};
        call(adapter, () -> stale[0] = adapter.stale());
        return stale[0];
    }

    /** Ejecuta una llamada de un mapa; si lanza, se APAGA sólo él y deja a los demás
     * dibujando. */
    private static void call(Adapter adapter, Runnable op) {
        try {
            op.run();
        } catch (LinkageError | RuntimeException e) {
            // Removal lasts until register is called again. Once the list is empty, active()
            // returns false and onTick returns early.
            ADAPTERS.remove(adapter);
            SCRMod.LOGGER.warn("[SCR] {}: falló el mapa de la laptop y se apaga; vuelve nuestro minimapa", adapter.name(), e);
        }
    }

    /** Lo que hay que pintar AHORA, o null sin jugador, en un mundo donde la laptop no
     * funciona o sin laptop en el inventario. */
    @Nullable
    private static View view(class_310 mc) {
        if (mc.field_1724 == null || mc.field_1687 == null || !PassioneComputerItem.worksIn(mc.field_1687)) {
            return null;
        }
        class_1799 laptop = MinimapHud.findLaptop(mc.field_1724.method_31548());
        if (laptop == null) {
            return null;
        }
        // A null Rome means no "rome" entry, and the route target is worked out without it.
        int[] rome = MinimapHud.romeOf(mc.field_1724.method_31548(), mc.field_1687);
        ComputerData data = ComputerClientCache.get(mc.field_1687.method_27983());
        return new View(
                mc.field_1687.method_27983(),
                rome == null ? null : new ComputerData.Entry("rome", rome[0], rome[1]),
                data == null ? List.of() : data.entries(),
                data == null ? List.of() : data.visited(),
                PassioneComputerItem.target(PassioneComputerItem.route(laptop, mc.field_1687), rome));
    }
}
