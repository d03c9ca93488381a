// Stand-in for Minecraft's ItemCooldowns (class_1796): only what jcraft_scr uses.
package net.minecraft;

import java.util.*;

public class class_1796 {
    private final Map<class_1792, int[]> cooldowns = new HashMap<>();
    private int tickCount;

    public boolean method_7904(class_1792 item) { return method_7905(item, 0) > 0; }
    public float method_7905(class_1792 item, float partial) {
        int[] c = cooldowns.get(item);
        return c == null ? 0 : Math.max(0, (c[1] - (tickCount + partial)) / (float) (c[1] - c[0]));
    }
    /**
     * Unlike vanilla's ItemCooldowns, no hook runs when a cooldown starts or ends.
     */
    public void method_7906(class_1792 item, int ticks) { cooldowns.put(item, new int[]{tickCount, tickCount + ticks}); }
    public void method_7903() {
        tickCount++;
        cooldowns.values().removeIf(c -> c[1] <= tickCount);
    }
}
