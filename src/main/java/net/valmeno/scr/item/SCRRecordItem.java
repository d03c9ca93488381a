/*
 * A music disc item that stores its playback length in ticks, passes whole seconds to the disc
 * superclass, and returns the exact tick count from its length override.
 */
package net.valmeno.scr.item;

import net.minecraft.class_1792;
import net.minecraft.class_1813;
import net.minecraft.class_3414;

/**
 * A music disc whose playback length is given in ticks.
 */
public final class SCRRecordItem extends class_1813 {

    private final int ticks;

    public SCRRecordItem(int comparatorValue, class_3414 sound, class_1792.class_1793 properties, int ticks) {
        // Integer division drops leftover ticks, so 250 ticks passes 12 seconds here while the
        // override below still returns 250.
        super(comparatorValue, sound, properties, ticks / 20);
        this.ticks = ticks;
    }

    @Override
    public int method_44369() {
        return ticks;
    }
}
