package net.valmeno.scr.world;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.class_3195;

/** Roma: {@code depth} son los bloques de su caja bajo las calles (el subsuelo). */
public final class RomeStructure extends class_3195 {
    public static final Codec<RomeStructure> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.INT.optionalFieldOf("depth", 0).forGetter(RomeStructure::depth)).apply(i, RomeStructure::new));

    private final int depth;

    private RomeStructure(int depth) {
        this.depth = depth;
    }

    public int depth() {
        return depth;
    }
}
