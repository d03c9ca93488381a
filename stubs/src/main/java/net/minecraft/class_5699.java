// Stand-in for Minecraft's ExtraCodecs (class_5699): only what jcraft_scr uses.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.function.Function;

public class class_5699 {
    private static final Function<Integer, DataResult<Integer>> POSITIVE = v -> v >= 1 ? DataResult.success(v) : DataResult.error(() -> "Value must be positive: " + v);
    public static final Codec<Integer> field_33442 = Codec.INT.flatXmap(POSITIVE, POSITIVE);
}
