// Stand-in for Minecraft's GenerationStep (class_2893): the decoration steps, read by structure settings.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.List;

public class class_2893 {
    public enum class_2895 {
        field_13174, field_25186, field_13171, field_13172, field_13173, field_25187, field_13176, field_13177, field_35182, field_13178, field_13179;

        private static final List<String> NAMES = List.of("raw_generation", "lakes", "local_modifications", "underground_structures", "surface_structures",
            "strongholds", "underground_ores", "underground_decoration", "fluid_springs", "vegetal_decoration", "top_layer_modification");
        public static final Codec<class_2895> field_37680 = Codec.STRING.comapFlatMap(s -> NAMES.contains(s)
            ? DataResult.success(values()[NAMES.indexOf(s)]) : DataResult.error(() -> "Unknown generation step " + s), d -> NAMES.get(d.ordinal()));
    }
}
