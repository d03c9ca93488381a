// Stand-in for Minecraft's TerrainAdjustment (class_5847): read by structure settings.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.List;

public enum class_5847 {
    field_28922, field_28923, field_38431, field_38432;

    private static final List<String> NAMES = List.of("none", "bury", "beard_thin", "beard_box");
    public static final Codec<class_5847> field_28921 = Codec.STRING.comapFlatMap(s -> NAMES.contains(s)
        ? DataResult.success(values()[NAMES.indexOf(s)]) : DataResult.error(() -> "Unknown terrain adaptation " + s), t -> NAMES.get(t.ordinal()));
}
