// Stand-in for JCraft's SummonData: the summon sound and the length of the summon animation.
package net.arna.jcraft.api.stand;

import java.util.function.Supplier;
import net.minecraft.class_3414;
import org.jetbrains.annotations.Nullable;

public final class SummonData {
    private final Supplier<? extends class_3414> sound;
    private final int animDuration;

    private SummonData(Supplier<? extends class_3414> sound, int animDuration) {
        this.sound = sound;
        this.animDuration = animDuration;
    }

    // The supplier is kept and read only when a stand is summoned.
    public static SummonData of(Supplier<? extends class_3414> sound) { return new SummonData(sound, 19); }

    public @Nullable class_3414 getSound() { return sound == null ? null : sound.get(); }
    public int getAnimDuration() { return animDuration; }
}
