package net.valmeno.scr.client.computer;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.valmeno.scr.SCRConfig;
import net.valmeno.scr.item.PassioneComputerItem;
import net.minecraft.class_1043;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_3620;
import net.minecraft.class_5321;
import net.minecraft.class_638;

/**
 * Terreno explorado para el mapa del ordenador: cada segundo se pintan los colores de mapa
 * alrededor del jugador en teselas de {@value #TILE} bloques (un píxel por bloque), que el mapa
 * dibuja escaladas. Se guarda por dimensión mientras dura la partida.
 */
public final class ComputerMapTiles {
    private static final int TILE = 64;
    /** Radio pintado alrededor del jugador, en bloques. */
    private static final int RADIUS = 48;
    private static final int EVERY = 20;

    private record Tile(int tx, int tz, class_1043 texture, class_2960 id) {}

    private static final Map<class_5321<class_1937>, Map<Long, Tile>> TILES = new HashMap<>();
    private static int ticks;

    private ComputerMapTiles() {
    }

    /** Tick del cliente: graba el terreno si record_terrain está activo y el ordenador funciona aquí. */
    public static void tick(class_310 mc) {
        class_638 level = mc.field_1687;
        if (level == null || mc.field_1724 == null || !SCRConfig.get(SCRConfig.LAPTOP_RECORD_TERRAIN)
                || !PassioneComputerItem.worksIn(level) || ticks++ % EVERY != 0) return;
        Map<Long, Tile> tiles = TILES.computeIfAbsent(level.method_27983(), k -> new HashMap<>());
        Set<Tile> changed = new HashSet<>();
        int px = class_3532.method_15357(mc.field_1724.method_23317());
        int pz = class_3532.method_15357(mc.field_1724.method_23321());
        class_2338.class_2339 pos = new class_2338.class_2339();
        for (int x = px - RADIUS; x <= px + RADIUS; x++) {
            // Relieve como en los mapas: el norte más alto sombrea, el más bajo aclara.
            int north = surface(level, x, pz - RADIUS - 1, pos);
            for (int z = pz - RADIUS; z <= pz + RADIUS; z++) {
                int y = surface(level, x, z, pos);
                if (y != Integer.MIN_VALUE) {
                    class_3620 colour = level.method_8320(pos.method_10103(x, y, z)).method_26205(level, pos);
                    if (colour != null && colour != class_3620.field_16008) {
                        class_3620.class_6594 shade = north == Integer.MIN_VALUE || y == north ? class_3620.class_6594.field_34760
                                : y > north ? class_3620.class_6594.field_34761 : class_3620.class_6594.field_34759;
                        int tx = x >> 6, tz = z >> 6;
                        Tile tile = tiles.computeIfAbsent(key(tx, tz), k -> newTile(mc, tx, tz));
                        tile.texture().method_4525().method_4305(x & (TILE - 1), z & (TILE - 1), colour.method_15820(shade));
                        changed.add(tile);
                    }
                }
                north = y;
            }
        }
        changed.forEach(t -> t.texture().method_4524());
    }

    private static Tile newTile(class_310 mc, int tx, int tz) {
        class_1043 texture = new class_1043(TILE, TILE, true);
        return new Tile(tx, tz, texture, mc.method_1531().method_4617("jcraft_scr_map_tile", texture));
    }

    private static long key(int tx, int tz) {
        return (long) tx << 32 | (tz & 0xFFFFFFFFL);
    }

    /** Y del primer bloque con color de mapa, o MIN_VALUE si la columna no está cargada. */
    private static int surface(class_638 level, int x, int z, class_2338.class_2339 pos) {
        if (!level.method_8393(x >> 4, z >> 4)) return Integer.MIN_VALUE;
        int y = level.method_8624(class_2902.class_2903.field_13202, x, z) - 1;
        while (y > level.method_31607()) {
            class_3620 c = level.method_8320(pos.method_10103(x, y, z)).method_26205(level, pos);
            if (c != null && c != class_3620.field_16008) break;
            y--;
        }
        return y;
    }

    /** Al salir del mundo: se olvidan las teselas y se liberan sus texturas. */
    public static void clear() {
        class_310 mc = class_310.method_1551();
        TILES.values().forEach(m -> m.values().forEach(t -> mc.method_1531().method_4615(t.id())));
        TILES.clear();
    }

    /**
     * Dibuja las teselas que caen en el rectángulo ({@code x0}, {@code y0})-({@code x1}, {@code y1}):
     * el punto del mundo ({@code centreX}, {@code centreZ}) va en ({@code cx}, {@code cy}) y
     * {@code scale} son píxeles por bloque.
     */
    public static void render(class_332 graphics, double centreX, double centreZ, int cx, int cy, double scale,
                              int x0, int y0, int x1, int y1) {
        class_638 level = class_310.method_1551().field_1687;
        Map<Long, Tile> tiles = level == null ? null : TILES.get(level.method_27983());
        if (tiles == null) return;
        for (Tile t : tiles.values()) {
            int left = (int) Math.floor(cx + (t.tx() * TILE - centreX) * scale);
            int top = (int) Math.floor(cy + (t.tz() * TILE - centreZ) * scale);
            int right = (int) Math.floor(cx + ((t.tx() + 1) * TILE - centreX) * scale);
            int bottom = (int) Math.floor(cy + ((t.tz() + 1) * TILE - centreZ) * scale);
            // Al alejar mucho, una tesela nunca baja de un píxel.
            right = Math.max(right, left + 1);
            bottom = Math.max(bottom, top + 1);
            if (right <= x0 || left >= x1 || bottom <= y0 || top >= y1) continue;
            graphics.method_25293(t.id(), left, top, right - left, bottom - top, 0, 0, TILE, TILE, TILE, TILE);
        }
    }
}
