package net.valmeno.scr.client;

/** Música propia de SCR. */
public final class SCRMusic {
    private SCRMusic() {
    }

    /** Cierto cuando SCR controla la música en este tick. */
    public static boolean tick() {
        return false;
    }
}
