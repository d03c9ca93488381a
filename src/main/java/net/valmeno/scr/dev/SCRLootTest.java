package net.valmeno.scr.dev;

/** Solo en desarrollo. */
public final class SCRLootTest {
    private SCRLootTest() {
    }

    public static void register() {
    }
}
