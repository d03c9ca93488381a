package net.valmeno.scr.client.hud;

import com.mojang.blaze3d.systems.RenderSystem;

import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.valmeno.scr.SCRConfig;
import net.valmeno.scr.SCRMod;
import net.valmeno.scr.client.boss.RequiemBossBar;
import net.valmeno.scr.client.compat.MapCompat;
import net.valmeno.scr.client.computer.PassioneComputerScreen;
import net.valmeno.scr.item.ComputerData;
import net.valmeno.scr.item.PassioneComputerItem;
import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_1293;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_345;
import net.minecraft.class_3532;
import net.minecraft.class_3620;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_7833;

import org.jetbrains.annotations.Nullable;

/**
 * Minimapa del portátil de Passione.
 * <p>El terreno se pinta en una textura dinámica que se rehace cada {@value #REFRESH_TICKS}
 * ticks; la mascarilla del estilo decide qué píxeles se pintan. Las marcas, el cursor y el marco
 * se dibujan encima en cada fotograma.</p>
 */
public final class MinimapHud {
    /** Tamaño del lienzo del mapa, en píxeles del juego. */
    private static final int SIZE = 96;
    /** Cada cuántos ticks se repinta el mapa (0,5 s). */
    private static final int REFRESH_TICKS = 10;
    /** Lado del icono de Roma, en píxeles del juego. */
    private static final int ROME_ICON = 11;
    /** Lado del cursor del jugador, en píxeles del juego. */
    private static final int PLAYER_ICON = 9;

    private static final class_2960 ROME = SCRMod.id("textures/gui/map_rome.png");
    private static final class_2960 PLAYER = SCRMod.id("textures/gui/map_player.png");

    /**
     * Imágenes y medidas de cada estilo del minimapa.
     *
     * @param frame      marco, dibujado encima de todo
     * @param mask       solo cuenta su alfa: donde es 0 no se pinta ni terreno ni ruta
     * @param route      patrón que se repite a lo largo de la ruta
     * @param screen     pantalla dibujada sobre el radar; {@code null} si el estilo no la lleva
     * @param centerX    columna del lienzo donde está el jugador
     * @param centerY    fila del lienzo donde está el jugador
     * @param markerRadius distancia máxima de una marca al jugador antes de quedarse pegada al borde
     */
    private record Style(class_2960 frame, class_2960 mask, class_2960 route,
                         @Nullable class_2960 screen, int screenX, int screenY,
                         int centerX, int centerY, double markerRadius) {
    }

    /**
     * Every style that minimapStyle can return needs an entry here, because render reads the style
     * fields without a null check.
     */
    private static final Map<SCRConfig.MinimapStyle, Style> STYLES = new EnumMap<>(Map.of(
            SCRConfig.MinimapStyle.ROUND, new Style(
                    SCRMod.id("textures/gui/minimap_frame_round.png"),
                    SCRMod.id("textures/gui/minimap_mask_round.png"),
                    SCRMod.id("textures/gui/minimap_route_round.png"),
                    null, 0, 0, 48, 48, 35.5),
            SCRConfig.MinimapStyle.SQUARE, new Style(
                    SCRMod.id("textures/gui/minimap_frame_square.png"),
                    SCRMod.id("textures/gui/minimap_mask_square.png"),
                    SCRMod.id("textures/gui/minimap_route_square.png"),
                    SCRMod.id("textures/gui/minimap_screen_square.png"),
                    8, 6, 48, 46, 34.5)));

    /**
     * Created and registered on the first rebuild. Later rebuilds draw into the same texture under
     * the same id.
     */
    private static @Nullable class_1043 map;
    private static @Nullable class_2960 mapId;
    /** Imágenes de los recursos ya leídas, por ubicación. */
    private static final Map<class_2960, class_1011> IMAGES = new HashMap<>();

    /** Instante del último repintado, en tiempo de juego. {@code MIN_VALUE} fuerza el primero. */
    private static long builtAt = Long.MIN_VALUE;
    /** Estilo con el que se montó el mapa; cambiarlo fuerza el repintado. */
    private static @Nullable SCRConfig.MinimapStyle builtStyle;
    /** Bloque del jugador en el último repintado; el lienzo se monta alrededor de él. */
    private static int baseX, baseZ;
    /** Hasta dónde bajan las barras de jefes, para esquivarlas: el valor del fotograma anterior
     *  y el que se va anotando en este. */
    private static int bossBottom;
    /**
     * onBossBar raises this value during a frame and onGuiPre moves it into bossBottom, so the
     * radar dodges the bars of the previous frame.
     */
    private static int bossBottomNow;

    private MinimapHud() {
    }

    /** Cambia el minimapa y devuelve si ha quedado encendido. */
    public static boolean toggle() {
        // Flips the effective state. With a map mod active, the radar shows only when both flags
        // are on.
        final boolean shown = !visible();
        // Con un mod de mapas el botón maneja LAPTOP_MINIMAP_WITH_MAP_MODS y, al encender,
        // también MINIMAP.
        if (MapCompat.active()) {
            SCRConfig.LAPTOP_MINIMAP_WITH_MAP_MODS.set(shown);
            if (shown) SCRConfig.MINIMAP.set(true);
        } else {
            SCRConfig.MINIMAP.set(shown);
        }
        SCRConfig.CLIENT_SPEC.save();
        return shown;
    }

    private static boolean visible() {
        return SCRConfig.get(SCRConfig.MINIMAP)
                && (!MapCompat.active() || SCRConfig.get(SCRConfig.LAPTOP_MINIMAP_WITH_MAP_MODS));
    }

    /** Anota hasta dónde baja una caja de jefes, para no pintarse encima suyo. */
    public static void onBossBar(final class_345 boss, final int y) {
        // Leaves 4 pixels below the bar. Keeps the lowest of all bars reported this frame.
        bossBottomNow = Math.max(bossBottomNow, RequiemBossBar.visibleBottom(boss, y) + 4);
    }

    /** Al empezar el fotograma: usa lo anotado en el anterior y vuelve a anotar desde cero. */
    public static void onGuiPre() {
        bossBottom = bossBottomNow;
        bossBottomNow = 0;
    }

    public static void render(final class_332 graphics, final float partialTick, final int screenWidth, final int screenHeight) {
        final class_310 mc = class_310.method_1551();
        final class_746 player = mc.field_1724;
        final class_638 level = mc.field_1687;
        if (!visible() || player == null || level == null || mc.field_1690.field_1842 || mc.field_1690.field_1866) return;
        if (!PassioneComputerItem.worksIn(level)) return;

        final class_1799 laptop = findLaptop(player.method_31548());
        if (laptop == null) return;
        final int[] rome = romeOf(player.method_31548(), level);
        final ComputerData.Entry target = PassioneComputerItem.target(PassioneComputerItem.route(laptop, level), rome);
        final SCRConfig.MinimapStyle styleKey = SCRConfig.minimapStyle();
        final Style style = STYLES.get(styleKey);

        // Se rehace cada REFRESH_TICKS ticks, al cambiar de estilo o si el tiempo va hacia atrás
        if (styleKey != builtStyle || level.method_8510() - builtAt >= REFRESH_TICKS || level.method_8510() < builtAt) {
            // The route leads to the chosen target's block, whatever it is. With no target, no
            // route is painted.
            rebuild(mc, level, player, style, target == null ? null : new int[]{target.x(), target.z()});
            // On the first call builtStyle is null, so the style check forces the build even
            // though subtracting MIN_VALUE from the time overflows.
            builtStyle = styleKey;
            builtAt = level.method_8510();
        }

        final float scale = SCRConfig.get(SCRConfig.MINIMAP_SCALE).floatValue();
        // The canvas is 96 pixels. The extra 11 in height hold the label, so scale 1.5 gives 144
        // by 161 (160.5 rounds up).
        final int w = Math.round(SIZE * scale);
        // Alto con el texto de debajo del radar
        final int h = Math.round(107 * scale);
        final SCRConfig.MinimapCorner corner = SCRConfig.get(SCRConfig.MINIMAP_CORNER);
        final boolean leftSide = corner == SCRConfig.MinimapCorner.TOP_LEFT
                || corner == SCRConfig.MinimapCorner.BOTTOM_LEFT;
        final boolean bottom = corner == SCRConfig.MinimapCorner.BOTTOM_RIGHT
                || corner == SCRConfig.MinimapCorner.BOTTOM_LEFT;
        final int x0 = left(screenWidth, w, leftSide);
        final int y0;
        if (bottom) {
            // Un radar en la esquina de abajo no tiene barras encima que lo aparten
            y0 = screenHeight - 4 - h;
        } else {
            final int limit = top(player);
            // Por debajo de la barra de jefes solo si cae justo sobre el radar
            final boolean overBoss = x0 < screenWidth / 2 + 105 && x0 + w > screenWidth / 2 - 105;
            // On the left the radar keeps a 4-pixel margin. On the right it also clears the effect
            // icons.
            y0 = Math.max(leftSide ? 4 : limit, overBoss ? bossBottom : 0);
        }

        graphics.method_51448().method_22903();
        graphics.method_51448().method_46416(x0, y0, 0.0F);
        // Todo lo que sigue, en píxeles del lienzo
        graphics.method_51448().method_22905(scale, scale, 1.0F);
        final int x = 0, y = 0;
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        // El terreno va primero; lo demás se dibuja encima
        if (mapId != null) {
            graphics.method_25290(mapId, x, y, 0f, 0f, SIZE, SIZE, SIZE, SIZE);
        }

        // One block is one pixel. The offset is measured from the block the canvas was built
        // around, so the cursor drifts between rebuilds: x 100.7 with baseX 100 and centerX 48
        // gives 48.7.
        final double px = player.method_23317() - baseX + style.centerX();
        final double pz = player.method_23321() - baseZ + style.centerY();

        final boolean toRome = target != null && "rome".equals(target.id());

        // Roma, si se ha localizado: también lejos, pegada al borde en su dirección
        if (rome != null) {
            // Markers are placed relative to the player's exact position, not the canvas base.
            final int[] at = marker(x + px, y + pz, player, style, rome[0], rome[1]);
            graphics.method_25290(ROME, at[0], at[1], 0f, 0f, ROME_ICON, ROME_ICON, ROME_ICON, ROME_ICON);
        }
        // Destino elegido, si no es Roma: su icono, o una marca de reserva si no tiene.
        if (target != null && !toRome) {
            final int[] at = marker(x + px, y + pz, player, style, target.x(), target.z());
            final class_2960 icon = PassioneComputerScreen.iconTexture(target.id());

            if (icon != null) {
                graphics.method_25293(icon, at[0], at[1], ROME_ICON, ROME_ICON, 0f, 0f, 16, 16, 16, 16);
            } else {
                // The fallback mark is a 7-pixel black square with a 5-pixel coloured square
                // inside it.
                graphics.method_25294(at[0] + 2, at[1] + 2, at[0] + ROME_ICON - 2, at[1] + ROME_ICON - 2, 0xFF000000);
                graphics.method_25294(at[0] + 3, at[1] + 3, at[0] + ROME_ICON - 3, at[1] + ROME_ICON - 3, 0xFFFF55FF);
            }
        }
        // Pantalla suelta encima del radar, si el estilo la lleva
        if (style.screen() != null) graphics.method_25290(style.screen(), x + style.screenX(), y + style.screenY(), 0f, 0f, 80, 80, 80, 80);
        // El marco encima
        graphics.method_25290(style.frame(), x, y, 0f, 0f, SIZE, SIZE, SIZE, SIZE);

        // El cursor gira con el jugador
        graphics.method_51448().method_22903();
        graphics.method_51448().method_22904(x + px, y + pz, 0);
        // Interpolates by partialTick between the two angle fields, then turns the result 180
        // degrees.
        graphics.method_51448().method_22907(class_7833.field_40718.rotationDegrees(class_3532.method_17821(partialTick, player.field_6259, player.field_6241) + 180.0F));
        // Integer division gives -4, so the 9-pixel cursor sits half a pixel off the pivot.
        graphics.method_25290(PLAYER, -PLAYER_ICON / 2, -PLAYER_ICON / 2, 0f, 0f, PLAYER_ICON, PLAYER_ICON, PLAYER_ICON, PLAYER_ICON);
        graphics.method_51448().method_22909();

        final class_2561 label;
        if (target != null && !toRome) {
            label = class_2561.method_43473()
                    .method_10852(PassioneComputerScreen.nameOf(target.id()))
                    .method_27693(" " + distance(player.method_23317(), player.method_23321(), new int[]{target.x(), target.z()}));
        } else {
            label = rome == null
                    ? class_2561.method_43471("hud.jcraft_scr.minimap.no_rome")
                    : class_2561.method_43469("hud.jcraft_scr.minimap.rome", distance(player.method_23317(), player.method_23321(), rome));
        }
        // Centrado bajo el marco
        graphics.method_27535(mc.field_1772, label, SIZE / 2 - mc.field_1772.method_27525(label) / 2, SIZE + 2, target == null ? 0xA0A0A0 : 0xE8C25A);

        graphics.method_51448().method_22909();
        RenderSystem.disableBlend();
    }

    /**
     * Esquina superior izquierda de la marca de ({@code wx}, {@code wz}): en su sitio si cae
     * dentro de {@code markerRadius}, y pegada a ese radio en su dirección si no.
     */
    private static int[] marker(final double cx, final double cy, final class_746 player, final Style style, final int wx, final int wz) {
        double rx = wx + 0.5 - player.method_23317();
        double rz = wz + 0.5 - player.method_23321();
        final double d = Math.sqrt(rx * rx + rz * rz);
        // Marks beyond the radius are scaled back onto it. A point 71 blocks away with radius 35.5
        // is halved and lands 35.5 pixels out in the same direction.
        if (d > style.markerRadius()) {
            rx *= style.markerRadius() / d;
            rz *= style.markerRadius() / d;
        }
        // Subtracting half the icon gives the top-left corner, which centres the icon on the
        // point.
        return new int[] {(int) Math.round(cx + rx - ROME_ICON / 2.0), (int) Math.round(cy + rz - ROME_ICON / 2.0)};
    }

    /** X del radar; se aparta más del borde si el HUD de JCraft ocupa ese lado. */
    private static int left(final int screenWidth, final int w, final boolean leftSide) {
        // Only a JCraft HUD on the radar's own side pushes it inward by 48. MIDDLE never does.
        final boolean shifted = JCraftHudPos.get() == (leftSide ? JCraftHudPos.Pos.LEFT : JCraftHudPos.Pos.RIGHT);
        final int margin = 4 + (shifted ? 48 : 0);
        return leftSide ? margin : screenWidth - margin - w;
    }

    /** Hasta dónde bajan los iconos de efecto; el radar no se mete debajo. */
    private static int top(final class_746 player) {
        boolean good = false, bad = false;
        for (final class_1293 e : player.method_6026()) {
            if (!e.method_5592()) continue;
            if (e.method_5579().method_5573()) good = true;
            else bad = true;
        }
        // Adds 26 pixels for each of the two kinds of effect present. With both kinds the result
        // is 4 + 52 = 56.
        return 4 + (good ? 26 : 0) + (bad ? 26 : 0);
    }

    /** El primer portátil del inventario, o {@code null} si no hay ninguno. */
    public static @Nullable class_1799 findLaptop(final class_1661 inv) {
        for (int i = 0; i < inv.method_5439(); i++) {
            if (inv.method_5438(i).method_7909() instanceof PassioneComputerItem) return inv.method_5438(i);
        }
        return null;
    }

    /** Roma recordada por el primer portátil del inventario que la sepa, o {@code null}. */
    public static @Nullable int[] romeOf(final class_1661 inv, final class_638 level) {
        for (int i = 0; i < inv.method_5439(); i++) {
            final class_1799 stack = inv.method_5438(i);
            if (!(stack.method_7909() instanceof PassioneComputerItem)) continue;
            final int[] rome = PassioneComputerItem.rememberedRome(stack, level);
            if (rome != null) return rome;
        }
        return null;
    }

    private static String distance(final double x, final double z, final int[] point) {
        final double d = Math.sqrt((point[0] - x) * (point[0] - x) + (point[1] - z) * (point[1] - z));
        // Below 1000 the distance is a whole number, so 999.6 shows as 1000 with no k. From 1000
        // up it shows one decimal, so 1234 becomes 1.2k, and the separator follows the default
        // locale.
        return d >= 1000 ? String.format("%.1fk", d / 1000) : String.valueOf(Math.round(d));
    }

    /** Vuelve a montar el lienzo entero: terreno, mascarilla y ruta. */
    private static void rebuild(final class_310 mc, final class_638 level, final class_746 player,
                                final Style style, @Nullable final int[] target) {
        if (map == null) {
            map = new class_1043(SIZE, SIZE, true);
            mapId = mc.method_1531().method_4617("jcraft_scr_minimap", map);
        }
        final class_1011 img = map.method_4525();
        final class_1011 mask = image(mc, style.mask());
        // On an early return the canvas and baseX stay as they were, but the caller still advances
        // builtAt.
        if (img == null || mask == null) return;

        // El lienzo se monta alrededor del bloque del jugador
        baseX = class_3532.method_15357(player.method_23317());
        baseZ = class_3532.method_15357(player.method_23321());
        final int x0 = baseX - style.centerX();
        final int z0 = baseZ - style.centerY();

        final class_2338.class_2339 pos = new class_2338.class_2339();
        // Altura de la fila anterior (un bloque al norte), para el relieve
        final int[] above = new int[SIZE];
        // Seeded with the row just north of the canvas so the first row is shaded too.
        for (int px = 0; px < SIZE; px++) above[px] = surface(level, x0 + px, z0 - 1, pos);

        for (int pz = 0; pz < SIZE; pz++) {
            for (int px = 0; px < SIZE; px++) {
                final int wx = x0 + px, wz = z0 + pz;
                final int y = surface(level, wx, wz, pos);
                final int north = above[px];
                // Each cell is overwritten only after it is read, so it holds the previous row's
                // height when the next row reaches it.
                above[px] = y;

                // Fuera de la mascarilla, transparente
                if (mask.method_4315(px, pz) >>> 24 == 0) {
                    img.method_4305(px, pz, 0);
                    continue;
                }
                if (y == Integer.MIN_VALUE) {
                    img.method_4305(px, pz, 0xFF181410);
                    continue;
                }

                final class_2680 state = level.method_8320(pos.method_10103(wx, y, wz));
                final class_3620 color = state.method_26205(level, pos);
                // Sin color de mapa: el mismo fondo que una columna sin cargar
                if (color == null || color == class_3620.field_16008) {
                    img.method_4305(px, pz, 0xFF181410);
                    continue;
                }

                // Relieve: con el norte más alto se entra en sombra, con el norte más bajo se roza la luz
                final class_3620.class_6594 shade = north == Integer.MIN_VALUE || y == north
                        ? class_3620.class_6594.field_34760
                        : y > north ? class_3620.class_6594.field_34761 : class_3620.class_6594.field_34759;
                img.method_4305(px, pz, color.method_15820(shade));
            }
        }

        if (target != null) {
            // The two 0.5 offsets cancel, leaving the whole-block difference from the canvas base
            // to the target.
            paintRoute(img, mask, image(mc, style.route()),
                    style.centerX(), style.centerY(),
                    target[0] + 0.5 - (baseX + 0.5), target[1] + 0.5 - (baseZ + 0.5));
        }
        map.method_4524();
    }

    /** Y del primer bloque con color de mapa, o MIN_VALUE si la columna no está cargada. */
    private static int surface(final class_638 level, final int x, final int z, final class_2338.class_2339 pos) {
        // The shift by 4 turns block coordinates into chunk coordinates.
        if (!level.method_8393(x >> 4, z >> 4)) return Integer.MIN_VALUE;
        // Starts one below the heightmap value and walks down. It stops at the world minimum even
        // when that block has no colour.
        int y = level.method_8624(class_2902.class_2903.field_13202, x, z) - 1;
        final int min = level.method_31607();
        // Baja mientras el bloque no tenga color de mapa
        while (y > min && isNoColor(level.method_8320(pos.method_10103(x, y, z)).method_26205(level, pos))) {
            y--;
        }
        return y;
    }

    /** Sin color de mapa: {@code null} o el color vacío. */
    private static boolean isNoColor(final @Nullable class_3620 color) {
        return color == null || color == class_3620.field_16008;
    }

    /**
     * Pinta sobre el terreno la ruta desde el centro hacia ({@code dx}, {@code dz}), repitiendo
     * el patrón de {@code route} a lo largo de ella y solo dentro de la mascarilla.
     */
    private static void paintRoute(final class_1011 img, final class_1011 mask, @Nullable final class_1011 route, final int cx,
                                   final int cz, final double dx, final double dz) {
        final double len = Math.sqrt(dx * dx + dz * dz);
        // No route image, or a target under one pixel away, paints nothing.
        if (route == null || len < 1) return;
        final double ux = dx / len, uz = dz / len;
        // Perpendicular a la ruta
        final double nx = -uz, nz = ux;
        // Una muestra por tercio de píxel a lo largo, y no más de un lienzo
        final double steps = Math.min(len, SIZE) * 3;
        // Empieza a cuatro píxeles del centro
        for (int s = 12; s < steps; s++) {
            final double t = s / 3.0;
            // Pattern rows advance once per whole pixel travelled and wrap at the pattern height.
            final int ty = (int) t % route.method_4323();
            // Cada columna del patrón, desplazada en perpendicular; la columna 1 va sobre la línea
            for (int k = 0; k < route.method_4307(); k++) {
                final int c = route.method_4315(k, ty);
                if (c >>> 24 == 0) continue;
                // The 0.5 measures from the middle of the player's pixel.
                final int px = (int) Math.floor(cx + 0.5 + ux * t + nx * (k - 1));
                final int pz = (int) Math.floor(cz + 0.5 + uz * t + nz * (k - 1));
                if (px < 0 || pz < 0 || px >= SIZE || pz >= SIZE) continue;
                if (mask.method_4315(px, pz) >>> 24 == 0) continue;
                img.method_35624(px, pz, c);
            }
        }
    }

    /** Lee una imagen de los recursos; un fallo queda en {@code null} en vez de tumbar el render. */
    private static @Nullable class_1011 image(final class_310 mc, final class_2960 id) {
        // Images are cached by id and never removed here. Failed reads are not cached, so they are
        // retried and logged on every call.
        class_1011 img = IMAGES.get(id);
        if (img == null) {
            try (InputStream in = mc.method_1478().open(id)) {
                img = class_1011.method_4309(in);
                IMAGES.put(id, img);
            } catch (IOException e) {
                SCRMod.LOGGER.warn("Minimapa: no se pudo leer {}", id, e);
                return null;
            }
        }
        return img;
    }
}
