/*
 * Runs the client-side Passione computer screen, built from a ComputerData snapshot. It first
 * plays a short boot animation, then draws a pannable, zoomable map with Rome, open and visited
 * finds, and the route line, next to a side list sorted by distance and an upgrade section. Layout
 * is computed once in method_25426 into the left/top/map fields, which rendering, hit-testing and
 * route clipping all read. Route, visit and upgrade changes are applied to local copies and also
 * sent through SCRNet, and setData swaps in a fresh snapshot. The tick counter gates input and the
 * upgrade button until the boot finishes.
 */
package net.valmeno.scr.client.computer;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import net.valmeno.scr.SCRMod;
import net.valmeno.scr.item.ComputerData;
import net.valmeno.scr.item.ComputerUpgrades;
import net.valmeno.scr.item.PassioneComputerItem;
import net.valmeno.scr.net.SCRNet;
import net.minecraft.class_1109;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_3532;
import net.minecraft.class_4264;
import net.minecraft.class_437;
import net.minecraft.class_6382;
import net.minecraft.class_7833;

import org.jetbrains.annotations.Nullable;

/**
 * The Passione computer: a green terminal showing a map around the player with nearby structures
 * and Rome, a route to one target, visited marks, and the computer's upgrade level.
 */
public class PassioneComputerScreen extends class_437 {
    /**
     * Shown during boot only, tinted by the pulse in renderBoot.
     */
    private static final class_2960 EMBLEM = SCRMod.id("textures/gui/passione_emblem.png");
    private static final int BODY = 0xFF6E7FD6;
    private static final int BODY_DARK = 0xFF3A4590;
    private static final int BEZEL = 0xFF14161F;
    private static final int SCREEN = 0xFF03130A;
    private static final int GRID = 0xFF0C3A1E;
    private static final int GREEN = 0xFF6CFF9A;
    private static final int GREEN_DIM = 0xFF2E9E5B;
    private static final int ROME = 0xFFFF4040;
    private static final int ROUTE = 0xFFE8C25A;
    private static final int UNEXPLORED = 0xFF050806;
    /**
     * Ticks of boot animation before the map, list and upgrade button appear; any click or most
     * key presses jump ticks straight here.
     */
    private static final int BOOT_TICKS = 40;
    /**
     * View radius in blocks used when the screen opens and restored by C; the map scale is always
     * half the map box in pixels divided by this radius.
     */
    private static final int HOME_RADIUS = 400;

    private static final class_2960 ROME_ICON = SCRMod.id("textures/gui/map/rome.png");
    private static final class_2960 PLAYER_ICON = SCRMod.id("textures/gui/map/player.png");
    private static final class_2960 VISITED_ICON = SCRMod.id("textures/gui/map/visited.png");
    /**
     * Ids with their own map texture. iconOf turns an id into a path from the part after the
     * colon, so "jcraft:monastery" uses textures/gui/map/monastery.png; any other id is drawn as a
     * magenta square.
     */
    private static final Set<String> ICONS = Set.of(
            "jcraft:meteorite_land", "jcraft:meteorite_ocean", "jcraft:arrow_ruin",
            "jcraft:monastery", "jcraft:vampire_lair", "jcraft:cinderella",
            "jcraft:anubis_temple", "jcraft_additions:devils_pillar",
            "jcraft_additions:sugar_tree", "jcraftextras:illusion_city_hotel");

    /**
     * Pixels reserved at the bottom of the side panel for the upgrade section; the nearby list
     * stops before it.
     */
    private static final int UPGRADE_H = 58;

    /**
     * Current snapshot; the player position, Rome, level and searching flag are read from it on
     * every frame, so setData changes them all at once.
     */
    private ComputerData data;
    /** Points not yet marked visited. */
    private final List<ComputerData.Entry> entries = new ArrayList<>();
    /** Points marked visited; drawn washed out on the map. */
    private final List<ComputerData.Entry> visited = new ArrayList<>();
    /** Where the pointer currently is; the X key resolves its target from here. */
    private int lastMouseX;
    private int lastMouseY;
    /** Local copy of the route, kept in step with the server. */
    @Nullable
    private ComputerData.Entry route;
    /**
     * Stays null until method_25426 runs, which is why updateButton checks for it.
     */
    private UpgradeButton upgrade;

    /**
     * Incremented once per method_25393 call; it drives the boot timing, the cursor blink and the
     * X-key debounce.
     */
    private int ticks;
    /**
     * Starts far below zero so the first X press always clears the five-tick debounce.
     */
    private int lastVisit = -100;
    /**
     * Blocks from the map centre to the inner edge; scrolling keeps it between 40 and 40000.
     */
    private double radius = HOME_RADIUS;
    /**
     * Offset in blocks of the map centre from the player; dragging changes it, and R and C reset
     * it to zero.
     */
    private double panX;
    private double panZ;
    /**
     * Frame and map geometry written by method_25426 and shared by every draw and hit-test method.
     */
    private int left;
    private int top;
    private int w;
    private int h;
    private int mapX;
    private int mapY;
    private int mapW;
    private int mapH;

    /**
     * setData runs before method_25426 here, so upgrade is still null and updateButton returns
     * early.
     */
    public PassioneComputerScreen(ComputerData data) {
        super(class_2561.method_43471("item.jcraft_scr.passione_computer"));
        this.route = data.route();
        setData(data);
    }

    @Override
    protected void method_25426() {
        // Example: a 300×200 window gives w=284, h=184, left=top=8, a screen box at 18,18 of
        // 264×154, and a map at 22,34 of 163×124. The button then sits at x=193 with width 85.
        w = Math.min(this.field_22789 - 16, 400);
        h = Math.min(this.field_22790 - 16, 250);
        left = (this.field_22789 - w) / 2;
        top = (this.field_22790 - h) / 2;
        // These four values must match the ones recomputed in method_25394, or the map and button
        // would no longer line up with the drawn screen.
        int sx = left + 10;
        int sy = top + 10;
        int sw = w - 20;
        int sh = h - 30;
        mapX = sx + 4;
        mapY = sy + 16;
        // The map takes about 62% of the screen width; the side panel gets the rest minus the
        // gaps.
        mapW = (int) (sw * 0.62);
        mapH = sh - 30;
        int px = sx + mapW + 12;
        int pw = sw - mapW - 16;
        upgrade = method_37063(new UpgradeButton(px, sy + sh - 16, pw, 12));
        updateButton();
    }

    /** Replaces the shown data. */
    public void setData(ComputerData data) {
        this.data = data;
        this.route = data.route();
        entries.clear();
        entries.addAll(data.entries());
        visited.clear();
        visited.addAll(data.visited());
        // A point is listed either as open or as visited, never both.
        entries.removeAll(visited);
        updateButton();
    }

    @Override
    public void method_25393() {
        ticks++;
        updateButton();
    }

    /**
     * Recomputes the button state on each tick and on each data change, so affordability reacts to
     * the player's inventory without reopening the screen.
     */
    private void updateButton() {
        if (upgrade == null) return;
        ComputerUpgrades.Tier next = ComputerUpgrades.next(data.level());
        // Per the button's doc comment, this hides it until the boot ends and enables it only when
        // a next tier exists and the player can afford it.
        upgrade.field_22764 = ticks >= BOOT_TICKS;
        upgrade.field_22763 = next != null && this.field_22787 != null && this.field_22787.field_1724 != null
                && ComputerUpgrades.canAfford(this.field_22787.field_1724, next);
        upgrade.method_25355(class_2561.method_43471(next == null
                ? "computer.jcraft_scr.max_level"
                : "computer.jcraft_scr.upgrade"));
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        this.method_25420(graphics);
        lastMouseX = mouseX;
        lastMouseY = mouseY;
        // the casing
        graphics.method_25294(left - 2, top - 2, left + w + 2, top + h + 2, BODY_DARK);
        graphics.method_25294(left, top, left + w, top + h, BODY);
        graphics.method_25294(left + 6, top + 6, left + w - 6, top + h - 18, BEZEL);
        // the phosphor screen
        int sx = left + 10;
        int sy = top + 10;
        int sw = w - 20;
        int sh = h - 30;
        graphics.method_25294(sx, sy, sx + sw, sy + sh, SCREEN);
        // brand plate under the screen
        graphics.method_25294(left + w / 2 - 20, top + h - 12, left + w / 2 + 20, top + h - 6, BODY_DARK);

        // Tick count plus the partial tick, so the boot animation moves smoothly between ticks.
        float t = ticks + partialTick;
        if (t < BOOT_TICKS) {
            renderBoot(graphics, sx, sy, sw, sh, t);
        } else {
            renderMap(graphics, mouseX, mouseY);
            renderList(graphics, sx + mapW + 12, sy + 16, sw - mapW - 16);
        }
        // scanlines over the whole phosphor screen
        for (int y = sy; y < sy + sh; y += 2) {
            graphics.method_25294(sx, y, sx + sw, y + 1, 0x18000000);
        }
        super.method_25394(graphics, mouseX, mouseY, partialTick);
    }

    // -- boot ---------------------------------------------------------------------------------

    private void renderBoot(class_332 graphics, int sx, int sy, int sw, int sh, float t) {
        int size = 64;
        int ex = sx + sw / 2 - size / 2;
        int ey = sy + sh / 2 - size / 2 - 10;
        // The sine keeps pulse between 0.5 and 1.0, and only red and blue are scaled, so the
        // emblem flickers toward green.
        float pulse = 0.75f + 0.25f * class_3532.method_15374(t * 0.4f);
        graphics.method_51422(pulse, 1.0f, pulse, 1.0f);
        graphics.method_25290(EMBLEM, ex, ey, 0, 0, size, size, size, size);
        // Resets the tint so the text and everything drawn later are not dimmed.
        graphics.method_51422(1.0f, 1.0f, 1.0f, 1.0f);
        String line = class_2561.method_43471("computer.jcraft_scr.boot").getString();
        int n = class_3532.method_15340((int) ((t - 8) / 1.2f), 0, line.length());
        String shown = line.substring(0, n) + (((int) t / 4) % 2 == 0 ? "_" : " ");
        graphics.method_51433(this.field_22793, shown,
                sx + sw / 2 - this.field_22793.method_1727(line) / 2, ey + size + 10, GREEN, false);
    }

    // -- map ----------------------------------------------------------------------------------

    private void renderMap(class_332 graphics, int mouseX, int mouseY) {
        class_327 font = this.field_22793;
        graphics.method_51439(font, class_2561.method_43471("computer.jcraft_scr.title"),
                mapX, mapY - 12, GREEN, false);
        graphics.method_25294(mapX, mapY, mapX + mapW, mapY + mapH, UNEXPLORED);

        int cx = mapX + mapW / 2;
        int cy = mapY + mapH / 2;
        // Example: a 163×124 map gives half=56; at radius 400 the scale is 0.14 pixels per block.
        double half = Math.min(mapW, mapH) / 2.0 - 6;
        double scale = half / radius;

        // map tiles around the (panned) player, clipped to the map area
        graphics.method_44379(mapX, mapY, mapX + mapW, mapY + mapH);
        ComputerMapTiles.render(graphics,
                data.playerX() + panX, data.playerZ() + panZ, cx, cy, scale,
                mapX, mapY, mapX + mapW, mapY + mapH);
        graphics.method_51433(font, "N", cx - 2, mapY + 2, GREEN, true);

        // The active route: a dotted line from the player to the route target, drawn first so every
        // icon and the player arrow sit on top.
        ComputerData.Entry target = PassioneComputerItem.target(route, data.rome());
        if (target != null) {
            drawRoute(graphics, toScreen(data.playerX(), data.playerZ(), cx, cy, scale),
                    toScreen(target.x(), target.z(), cx, cy, scale));
        }

        Hover hover = null;

        // Visited finds stay on the map, washed out and stamped with the visited mark.
        for (ComputerData.Entry e : visited) {
            int[] screen = toScreen(e.x(), e.z(), cx, cy, scale);
            // Skips points more than 8 pixels outside the map, which is half an icon, so partly
            // visible icons are still drawn.
            if (screen[0] < mapX - 8 || screen[0] > mapX + mapW + 8
                    || screen[1] < mapY - 8 || screen[1] > mapY + mapH + 8) continue;
            // washed out: the find still shows, but not as a live one
            graphics.method_51422(0.45f, 0.45f, 0.45f, 0.85f);
            icon(graphics, e.id(), screen[0], screen[1]);
            graphics.method_51422(1.0f, 1.0f, 1.0f, 1.0f);
            graphics.method_25290(VISITED_ICON, screen[0] - 8, screen[1] - 8, 0, 0, 16, 16, 16, 16);
            // The hover box is ±7 pixels. Later loops overwrite hover, so an open find or Rome
            // wins over a visited one at the same spot, matching the draw order.
            if (Math.abs(mouseX - screen[0]) <= 7 && Math.abs(mouseY - screen[1]) <= 7) {
                hover = new Hover(nameOf(e.id()), e.x(), e.z(), Mark.VISITED);
            }
        }

        for (ComputerData.Entry e : entries) {
            int[] screen = toScreen(e.x(), e.z(), cx, cy, scale);
            if (screen[0] < mapX - 8 || screen[0] > mapX + mapW + 8
                    || screen[1] < mapY - 8 || screen[1] > mapY + mapH + 8) continue;
            icon(graphics, e.id(), screen[0], screen[1]);
            if (Math.abs(mouseX - screen[0]) <= 7 && Math.abs(mouseY - screen[1]) <= 7) {
                hover = new Hover(nameOf(e.id()), e.x(), e.z(), Mark.OPEN);
            }
        }

        // Rome: its icon at the real position, or clamped toward the rim with a pixel wake
        // pointing the way when it lies off the map.
        if (data.rome() != null) {
            int[] real = toScreen(data.rome()[0], data.rome()[1], cx, cy, scale);
            int[] screen = romeOnMap(cx, cy, scale);
            // The clamped and real positions differ only when romeOnMap pulled Rome inward, so the
            // wake appears only when Rome is off the map.
            if (screen[0] != real[0] || screen[1] != real[1]) {
                // off-map: a pixel wake on the clamped icon, pointing the way
                double dx = real[0] - cx;
                double dy = real[1] - cy;
                // d cannot be zero here, because a clamped point always lies away from the centre.
                double d = Math.sqrt(dx * dx + dy * dy);
                double ux = dx / d;
                double uy = dy / d;
                // The apex sits 9 pixels past the icon along the bearing; the five dot pairs step
                // back from it and spread sideways, forming a chevron.
                int ax = (int) (screen[0] + ux * 9.0);
                int ay = (int) (screen[1] + uy * 9.0);
                for (int i = 0; i < 5; i++) {
                    dot(graphics, (int) (ax - ux * i + uy * i * 0.6), (int) (ay - uy * i - ux * i * 0.6), ROME);
                    dot(graphics, (int) (ax - ux * i - uy * i * 0.6), (int) (ay - uy * i + ux * i * 0.6), ROME);
                }
            }
            graphics.method_25290(ROME_ICON, screen[0] - 8, screen[1] - 8, 0, 0, 16, 16, 16, 16);
            if (Math.abs(mouseX - screen[0]) <= 7 && Math.abs(mouseY - screen[1]) <= 7) {
                hover = new Hover(class_2561.method_43471("computer.jcraft_scr.rome"),
                        data.rome()[0], data.rome()[1], Mark.ROME);
            }
        }

        // the player: a little arrow icon pointing where it looks
        int[] me = toScreen(data.playerX(), data.playerZ(), cx, cy, scale);
        // Push, translate to the player's pixel, rotate by yaw plus 180 degrees, and draw centred
        // at −8,−8; the pop keeps the rotation off later draws.
        graphics.method_51448().method_22903();
        graphics.method_51448().method_46416(me[0], me[1], 0);
        graphics.method_51448().method_22907(class_7833.field_40718.rotationDegrees(data.yaw() + 180));
        graphics.method_25290(PLAYER_ICON, -8, -8, 0, 0, 16, 16, 16, 16);
        graphics.method_51448().method_22909();
        graphics.method_44380();

        graphics.method_51439(font, class_2561.method_43471("computer.jcraft_scr.help"),
                mapX, mapY + mapH + 4, GREEN_DIM, false);
        // the map scale: the current view radius in blocks, right-aligned above the map
        graphics.method_51439(font, class_2561.method_43469("computer.jcraft_scr.scale",
                        (int) Math.round(radius)),
                mapX + mapW - font.method_27525(class_2561.method_43469("computer.jcraft_scr.scale",
                        (int) Math.round(radius))), mapY - 12, GREEN_DIM, false);

        // The tooltip shows the name, coordinates, distance and compass sector, then hints that
        // depend on the mark. Rome gets a route hint but no visit hint.
        if (hover != null) {
            List<class_2561> lines = new ArrayList<>();
            lines.add(hover.name());
            lines.add(class_2561.method_43470("X " + hover.x() + "   Z " + hover.z()));
            lines.add(class_2561.method_43469("computer.jcraft_scr.distance",
                    distance(hover.x(), hover.z()), direction(hover.x(), hover.z())));
            if (hover.mark() == Mark.VISITED) {
                lines.add(class_2561.method_43471("computer.jcraft_scr.visited")
                        .method_27694(style -> style.method_36139(0xFF9A9A9A)));
            } else {
                // Compares coordinates only, so any hovered point at the route target's position
                // reads as routed.
                boolean routed = target != null
                        && target.x() == hover.x() && target.z() == hover.z();
                lines.add(class_2561.method_43471(routed
                                ? "computer.jcraft_scr.route.remove"
                                : "computer.jcraft_scr.route.set")
                        .method_27694(style -> style.method_36139(ROUTE)));
            }
            if (hover.mark() != Mark.ROME) {
                lines.add(class_2561.method_43471(hover.mark() == Mark.VISITED
                                ? "computer.jcraft_scr.visit.remove"
                                : "computer.jcraft_scr.visit.set")
                        .method_27694(style -> style.method_36139(GREEN_DIM)));
            }
            graphics.method_51434(font, lines, mouseX, mouseY);
        }
    }

    // -- list ---------------------------------------------------------------------------------

    private void renderList(class_332 graphics, int x, int y, int width) {
        class_327 font = this.field_22793;
        if (data.rome() != null) {
            graphics.method_51439(font, class_2561.method_43471("computer.jcraft_scr.rome")
                            .method_27694(style -> style.method_10982(true)),
                    x, y, ROME, false);
            graphics.method_51433(font, "X " + data.rome()[0] + "  Z " + data.rome()[1],
                    x, y + 10, 0xFFFFFFFF, false);
            graphics.method_51439(font, class_2561.method_43469("computer.jcraft_scr.distance",
                            distance(data.rome()[0], data.rome()[1]),
                            direction(data.rome()[0], data.rome()[1])),
                    x, y + 20, GREEN, false);
        } else {
            graphics.method_51440(font,
                    class_2561.method_43471(data.searching()
                            ? "computer.jcraft_scr.searching" : "computer.jcraft_scr.no_rome"),
                    x, y, width, ROME);
        }
        // Skips the three 10-pixel rows of the Rome block plus a gap.
        int ly = y + 38;
        graphics.method_51439(font, class_2561.method_43471("computer.jcraft_scr.nearby"),
                x, ly, GREEN, false);
        ly += 12;

        // Sorts a copy, so the order of entries, which toggleVisited appends to, stays untouched.
        List<ComputerData.Entry> sorted = new ArrayList<>(entries);
        sorted.sort(Comparator.comparingDouble(
                entry -> distanceSq(entry.x(), entry.z())));
        // The locked and empty messages share the first row, and the loop below starts on that
        // same row.
        if (data.level() == 0) {
            graphics.method_51440(font, class_2561.method_43471("computer.jcraft_scr.locked"),
                    x, ly, width, GREEN_DIM);
        } else if (sorted.isEmpty()) {
            graphics.method_51439(font, class_2561.method_43471(data.searching()
                            ? "computer.jcraft_scr.searching" : "computer.jcraft_scr.none"),
                    x, ly, GREEN_DIM, false);
        }

        // The frame's inner bottom. The list stops once a row would reach within 10 pixels of the
        // reserved upgrade area.
        int bottom = top + h - 20;
        for (ComputerData.Entry e : sorted) {
            if (ly > bottom - UPGRADE_H - 10) break;
            if (ICONS.contains(e.id())) {
                graphics.method_25293(iconOf(e.id()), x - 1, ly, 8, 8, 0, 0, 16, 16, 16, 16);
            } else {
                graphics.method_25294(x, ly + 1, x + 5, ly + 6, 0xFFFF55FF);
            }
            // Trims the name so the right-aligned distance has about 50 pixels.
            String name = font.method_27523(nameOf(e.id()).getString(), width - 50);
            graphics.method_51433(font, name, x + 8, ly, 0xFFD8FFE6, false);
            String dist = shortDistance(e.x(), e.z());
            graphics.method_51433(font, dist, x + width - font.method_1727(dist), ly, GREEN_DIM, false);
            ly += 10;
        }

        renderUpgrade(graphics, x, bottom - UPGRADE_H + 12, width);
    }

    /**
     * Always shows the level out of MAX_LEVEL. The item and cost show only when a next tier exists
     * and a player is present, with the cost drawn in ROME red when it can't be afforded.
     */
    private void renderUpgrade(class_332 graphics, int x, int y, int width) {
        class_327 font = this.field_22793;
        graphics.method_25294(x, y - 4, x + width, y - 3, GRID);
        graphics.method_51439(font, class_2561.method_43469("computer.jcraft_scr.level",
                data.level(), ComputerUpgrades.MAX_LEVEL), x, y, GREEN, false);
        ComputerUpgrades.Tier next = ComputerUpgrades.next(data.level());
        if (next == null || this.field_22787 == null || this.field_22787.field_1724 == null) return;
        graphics.method_51427(new class_1799(next.item()), x, y + 10);
        String cost = class_2561.method_43469("computer.jcraft_scr.cost",
                next.count(), next.item().method_7848()).getString();
        int color = ComputerUpgrades.canAfford(this.field_22787.field_1724, next) ? 0xFFD8FFE6 : ROME;
        graphics.method_51433(font, font.method_27523(cost, width - 20), x + 18, y + 14, color, false);
    }

    /** The upgrade button: shown after boot, active only while the next tier is affordable. */
    private final class UpgradeButton extends class_4264 {
        UpgradeButton(int x, int y, int width, int height) {
            super(x, y, width, height, class_2561.method_43471("computer.jcraft_scr.upgrade"));
        }

        @Override
        public void method_25306() {
            SCRNet.sendComputerUpgrade();
        }

        @Override
        protected void method_48579(class_332 graphics, int mouseX, int mouseY, float partialTick) {
            // Three looks: dim edge when inactive, white edge with a brighter fill when active and
            // hovered, green otherwise.
            boolean lit = field_22763 && method_25367();
            int edge = !field_22763 ? GREEN_DIM : (lit ? 0xFFFFFFFF : GREEN);
            graphics.method_25294(method_46426(), method_46427(), method_46426() + field_22758,
                    method_46427() + field_22759, edge);
            graphics.method_25294(method_46426() + 1, method_46427() + 1, method_46426() + field_22758 - 1,
                    method_46427() + field_22759 - 1, lit ? 0xFF0E4A26 : 0xFF041A0D);
            graphics.method_27534(PassioneComputerScreen.this.field_22793, method_25369(),
                    method_46426() + field_22758 / 2, method_46427() + (field_22759 - 8) / 2, edge);
        }

        @Override
        protected void method_47399(class_6382 output) {
            method_37021(output);
        }
    }

    /**
     * What the pointer is over; it decides which hint lines the tooltip adds.
     */
    private enum Mark { ROME, OPEN, VISITED }

    /**
     * Captures what the tooltip needs from the point under the pointer during the draw pass.
     */
    private record Hover(class_2561 name, int x, int z, Mark mark) {}

    /** Rome's position on the map: its real position while it is inside the map,
     *  otherwise pulled in toward the rim along its bearing. */
    private int[] romeOnMap(int cx, int cy, double scale) {
        int[] screen = toScreen(data.rome()[0], data.rome()[1], cx, cy, scale);
        double dx = screen[0] - cx;
        double dy = screen[1] - cy;
        double edge = Math.max(Math.abs(dx) / (mapW / 2.0 - 10), Math.abs(dy) / (mapH / 2.0 - 10));
        return edge > 1.0 ? new int[]{(int) (cx + dx / edge), (int) (cy + dy / edge)} : screen;
    }

    /** The interactable thing under the pointer: rome, a live structure dot, or a visited one. */
    @Nullable
    private ComputerData.Entry targetAt(double mouseX, double mouseY) {
        if (mouseX < mapX || mouseY < mapY
                || mouseX >= mapX + mapW || mouseY >= mapY + mapH) return null;
        int cx = mapX + mapW / 2;
        int cy = mapY + mapH / 2;
        double scale = (Math.min(mapW, mapH) / 2.0 - 6) / radius;
        if (data.rome() != null) {
            int[] screen = romeOnMap(cx, cy, scale);
            if (Math.abs(mouseX - screen[0]) <= 7 && Math.abs(mouseY - screen[1]) <= 7) {
                return new ComputerData.Entry("rome", data.rome()[0], data.rome()[1]);
            }
        }
        // the last match in drawing order wins, since it sits on top
        ComputerData.Entry found = null;
        // Visited finds first and open ones after, the same order renderMap draws them.
        List<ComputerData.Entry> drawn = new ArrayList<>(visited);
        drawn.addAll(entries);
        for (ComputerData.Entry e : drawn) {
            int[] screen = toScreen(e.x(), e.z(), cx, cy, scale);
            if (Math.abs(mouseX - screen[0]) <= 7 && Math.abs(mouseY - screen[1]) <= 7) found = e;
        }
        return found;
    }

    /** Moves a find between the live list and the visited stamps (and keeps the server in step). */
    private void toggleVisited(ComputerData.Entry e) {
        boolean adding = !visited.remove(e);
        if (adding) {
            visited.add(e);
            entries.remove(e);
            // a finished stop is not a destination anymore
            if (e.equals(route)) route = PassioneComputerItem.ROUTE_OFF;
        } else {
            // un-visiting appends the point back to the open list
            if (!entries.contains(e)) entries.add(e);
        }
        SCRNet.sendComputerVisit(e);
        if (this.field_22787 != null) {
            this.field_22787.method_1483().method_4873(
                    class_1109.method_4758(class_3417.field_17484, adding ? 1.0f : 1.4f));
        }
    }

    /** A dotted line from the player to the route goal, one dot every 4 px starting 6 px out.
     *  Clipped to the map by solving the parametric range per axis. */
    private void drawRoute(class_332 graphics, int[] from, int[] to) {
        double dx = (double) to[0] - from[0];
        double dy = (double) to[1] - from[1];
        double length = Math.hypot(dx, dy);
        if (length <= 6) return;
        int[] min = {mapX, mapY};
        int[] max = {mapX + mapW, mapY + mapH};
        double start = 0;
        double end = length;
        for (int axis = 0; axis < 2; axis++) {
            double direction = axis == 0 ? dx : dy;
            direction /= length;
            // A zero step on one axis means the line never crosses those two edges, so only the
            // start point decides.
            if (direction == 0) {
                // parallel to this edge: either always inside the map, or never
                if (from[axis] < min[axis] || from[axis] >= max[axis]) return;
            } else {
                double atMin = (min[axis] - 0.5 - from[axis]) / direction;
                double atMax = (max[axis] - 0.5 - from[axis]) / direction;
                start = Math.max(start, Math.min(atMin, atMax));
                end = Math.min(end, Math.max(atMin, atMax));
            }
        }
        long firstDot = Math.max(0, (long) Math.ceil((start - 6) / 4));
        for (long i = 6 + 4 * firstDot; i <= end && i < length; i += 4) {
            int x = (int) Math.round(from[0] + dx * i / length);
            int y = (int) Math.round(from[1] + dy * i / length);
            // Rounding can still place a clipped dot just outside, so each 2×2 dot is checked
            // again.
            if (x >= mapX && x < max[0] && y >= mapY && y < max[1]) {
                graphics.method_25294(x, y, x + 2, y + 2, ROUTE);
            }
        }
    }

    /** World position → map pixel, relative to the player with panning applied. */
    private int[] toScreen(int x, int z, int cx, int cy, double scale) {
        return new int[]{(int) Math.round(cx + ((double) x - data.playerX() - panX) * scale),
                (int) Math.round(cy + ((double) z - data.playerZ() - panZ) * scale)};
    }

    private static void dot(class_332 graphics, int x, int y, int color) {
        graphics.method_25294(x, y, x + 1, y + 1, color);
    }

    /** The round map icon for a structure, or null. */
    @Nullable
    public static class_2960 iconTexture(String id) {
        return ICONS.contains(id) ? iconOf(id) : null;
    }

    private static class_2960 iconOf(String id) {
        return SCRMod.id("textures/gui/map/" + id.substring(id.indexOf(':') + 1) + ".png");
    }

    private static void icon(class_332 graphics, String id, int x, int y) {
        if (ICONS.contains(id)) {
            graphics.method_25290(iconOf(id), x - 8, y - 8, 0, 0, 16, 16, 16, 16);
        } else {
            graphics.method_25294(x - 4, y - 4, x + 4, y + 4, 0xFF000000);
            graphics.method_25294(x - 3, y - 3, x + 3, y + 3, 0xFFFF55FF);
        }
    }

    /** Translated structure name, falling back to its path with the first letter capitalised. */
    public static class_2561 nameOf(String id) {
        class_2960 location = class_2960.method_12829(id);
        if (location == null) return class_2561.method_43470(id);
        String fallback = Character.toUpperCase(location.method_12832().charAt(0))
                + location.method_12832().substring(1).replace('_', ' ');
        return class_2561.method_48321(
                "computer.jcraft_scr.structure." + location.method_12836() + "." + location.method_12832(),
                fallback);
    }

    /**
     * Measured from the player's real position, not the panned centre, so panning never changes
     * distances or sort order.
     */
    private double distanceSq(int x, int z) {
        double dx = x - data.playerX();
        double dz = z - data.playerZ();
        return dx * dx + dz * dz;
    }

    private String distance(int x, int z) {
        return String.format("%,d", Math.round(Math.sqrt(distanceSq(x, z))));
    }

    /**
     * Example: 1534 blocks gives "1.5k" and 820 gives "820". String.format uses the default
     * locale, so the decimal mark can differ.
     */
    private String shortDistance(int x, int z) {
        double d = Math.sqrt(distanceSq(x, z));
        return d >= 1000 ? String.format("%.1fk", d / 1000) : String.valueOf(Math.round(d));
    }

    /**
     * atan2(dx, −dz) puts 0° at negative z, the top of the map where N is drawn, and grows
     * clockwise. Due east gives 90°, sector 2; due west gives −90°, which floorMod maps to 6.
     */
    private class_2561 direction(int x, int z) {
        double angle = Math.toDegrees(Math.atan2(x - data.playerX(), -(z - data.playerZ())));
        int i = Math.floorMod((int) Math.round(angle / 45), 8);
        return class_2561.method_43471("computer.jcraft_scr.dir." + i);
    }

    // -- map controls ------------------------------------------------------------------------

    @Override
    public boolean method_25401(double mouseX, double mouseY, double delta) {
        radius = class_3532.method_15350(radius * (delta > 0 ? 0.8 : 1.25), 40, 40000);
        return true;
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double dragX, double dragY) {
        // any drag pans the map
        double scale = (Math.min(mapW, mapH) / 2.0 - 6) / radius;
        panX -= dragX / scale;
        panZ -= dragY / scale;
        return true;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // During the boot, any click only skips it.
        if (ticks < BOOT_TICKS) {
            ticks = BOOT_TICKS;
            return true;
        }
        // Button 1 over Rome or an open find toggles the route; the result is sent at once and
        // sets the click pitch. Other clicks go to the parent handler.
        if (button == 1) {
            ComputerData.Entry clicked = targetAt(mouseX, mouseY);
            // A visited point can't be routed to.
            if (clicked != null && visited.contains(clicked)) return true;
            if (clicked != null) {
                route = PassioneComputerItem.toggleRoute(route, data.rome(), clicked);
                SCRNet.sendComputerRoute(route);
                if (this.field_22787 != null) {
                    this.field_22787.method_1483().method_4873(
                            class_1109.method_47978(class_3417.field_15015, route.id().isEmpty() ? 0.8f : 1.2f));
                }
                return true;
            }
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    /** R zooms out far enough to show Rome, C returns to the player at the home scale, and
     *  pressing X over a dot flips that point between open and visited. */
    @Override
    public boolean method_25404(int key, int scan, int modifiers) {
        // During the boot, every key except 256 skips it; 256 passes through to the parent
        // handler.
        if (ticks < BOOT_TICKS && key != 256) {
            ticks = BOOT_TICKS;
            return true;
        }
        if (key == 82 && data.rome() != null) {
            panX = 0;
            panZ = 0;
            // Centres on the player and zooms to 1.2 times Rome's distance, at least 800; Rome
            // 2000 blocks away gives a radius of 2400.
            radius = Math.max(800, Math.sqrt(distanceSq(data.rome()[0], data.rome()[1])) * 1.2);
            return true;
        }
        if (key == 88) {
            // If X isn't over a find, handling falls through to the C check and then to the parent
            // handler.
            ComputerData.Entry at = targetAt(lastMouseX, lastMouseY);
            if (at != null && !at.id().equals("rome")) {
                // debounce so a held key doesn't flap it back and forth
                if (ticks - lastVisit > 5) {
                    lastVisit = ticks;
                    toggleVisited(at);
                }
                return true;
            }
        }
        if (key == 67) {
            // C: back to the player at the home scale
            panX = 0;
            panZ = 0;
            radius = HOME_RADIUS;
            return true;
        }
        return super.method_25404(key, scan, modifiers);
    }
}
