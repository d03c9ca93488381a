package net.valmeno.scr.client.computer;

import net.minecraft.class_332;

/** Terreno explorado, dibujado en el mapa del ordenador. */
public final class ComputerMapTiles {
    private ComputerMapTiles() {
    }

    public static void render(class_332 graphics, double centreX, double centreZ, int cx, int cy, double scale,
                              int x0, int y0, int x1, int y1) {
    }
}
