package net.valmeno.scr.client;

import net.minecraft.class_310;

/** Ganchos del cliente. */
public final class SCRClientHooks {
    private SCRClientHooks() {
    }

    /** Cierto en el hilo del cliente. */
    public static boolean onClientThread() {
        return class_310.method_1551().method_18854();
    }
}
