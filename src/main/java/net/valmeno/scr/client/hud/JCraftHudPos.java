/*
 * Reads JCraft's client UI position without compiling against JCraft. The first call resolves the
 * static getInstance and the virtual getUiPosition through the public lookup and caches both
 * handles. Every call then converts the returned enum by name.
 */
package net.valmeno.scr.client.hud;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

import net.valmeno.scr.SCRMod;

/** Posición del HUD de JCraft, leída por reflexión; si falla una vez, se queda en LEFT. */
final class JCraftHudPos {
    enum Pos { LEFT, RIGHT, MIDDLE }

    private static MethodHandle getInstance;
    private static MethodHandle getUiPosition;
    private static boolean failed;

    private JCraftHudPos() {
    }

    static Pos get() {
        if (failed) return Pos.LEFT;
        try {
            // Both handles are filled in the same block, so checking one is enough to know the
            // lookup has run.
            if (getInstance == null) {
                final Class<?> config = Class.forName("net.arna.jcraft.client.JClientConfig");
                final MethodHandles.Lookup lookup = MethodHandles.publicLookup();
                getInstance = lookup.findStatic(config, "getInstance",
                        MethodType.methodType(config));
                getUiPosition = lookup.findVirtual(config, "getUiPosition",
                        MethodType.methodType(Class.forName("net.arna.jcraft.client.JClientConfig$UIPos")));
            }
            // A JCraft constant whose name is not LEFT, RIGHT or MIDDLE makes valueOf throw, which
            // also lands in the catch.
            return Pos.valueOf(((Enum<?>) getUiPosition.invoke(getInstance.invoke())).name());
        } catch (Throwable t) {
            failed = true;
            SCRMod.LOGGER.warn("HUD: no se pudo leer la posición del HUD de JCraft; uso LEFT", t);
            return Pos.LEFT;
        }
    }
}
