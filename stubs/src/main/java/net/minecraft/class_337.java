// Stand-in for Minecraft's BossHealthOverlay (class_337): the boss bars the client was sent, drawn at the top of the HUD.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import standin.host.ClientBound;

public class class_337 {
    private static final class_2960 BARS = new class_2960("textures/gui/bars.png");
    private final class_310 mc;
    public final Map<UUID, class_345> field_2060 = new LinkedHashMap<>();

    public class_337(class_310 mc) { this.mc = mc; }

    /** Applies a boss event packet: ADD/UPDATE keep the bar while visible, REMOVE (or hidden) drops it. */
    public void update(ClientBound.BossBar p) {
        if (p.op() == ClientBound.Op.REMOVE || !p.visible()) { field_2060.remove(p.id()); return; }
        class_345 bar = field_2060.computeIfAbsent(p.id(), id -> new class_345(id, p.name(), p.progress(), p.color(), p.overlay()));
        bar.method_5413(p.name()); bar.method_5408(p.progress()); bar.method_5416(p.color()); bar.method_5409(p.overlay());
    }

    public void method_1796(class_332 graphics) {
        int width = graphics.method_51421(), y = 12;
        for (class_345 bar : field_2060.values()) {
            int x = width / 2 - 91;
            method_1799(graphics, x, y, bar);
            class_2561 name = bar.method_5414();
            graphics.method_27535(mc.field_1772, name, width / 2 - mc.field_1772.method_27525(name) / 2, y - 9, 0xFFFFFF);
            y += 19;
            if (y >= graphics.method_51443() / 3) break;
        }
    }

    private void method_1799(class_332 graphics, int x, int y, class_1259 bar) {
        int v = bar.method_5410().ordinal() * 10;
        graphics.method_25290(BARS, x, y, 0, v, 182, 5, 256, 256);
        int filled = (int) (bar.method_5412() * 183.0F);
        if (filled > 0) graphics.method_25290(BARS, x, y, 0, v + 5, filled, 5, 256, 256);
    }
}
