// Stand-in for Minecraft's Structure (class_3195): its settings and their codec, its generation point and its type.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Optional;
import java.util.function.Consumer;

public abstract class class_3195 {
    protected final class_7302 field_38429;

    protected class_3195(class_7302 settings) { this.field_38429 = settings; }

    /** settingsCodec: the settings' fields of a structure's codec. */
    public static <S extends class_3195> RecordCodecBuilder<S, class_7302> method_42697(RecordCodecBuilder.Instance<S> instance) {
        return class_7302.field_38430.forGetter(s -> s.field_38429);
    }

    /** findGenerationPoint: where the start goes in the context's chunk and what builds its pieces, or empty. */
    protected abstract Optional<class_7150> method_38676(class_7149 context);

    /** type */
    public abstract class_7151<?> method_41618();

    /** findValidGenerationPoint, as world generation asks it (biomes are not modelled: every point is valid). */
    public Optional<class_7150> method_47932(class_7149 context) { return method_38676(context); }

    /** StructureSettings: biomes (a biome tag here), step and terrain adaptation. */
    public record class_7302(class_6885<class_1959> comp_686, class_2893.class_2895 comp_688, class_5847 comp_689) {
        private static final Codec<class_6885<class_1959>> BIOMES = Codec.STRING.comapFlatMap(s -> s.startsWith("#")
                ? DataResult.success(new class_6885.class_6888<>(class_6862.method_40092(class_7924.field_41236, new class_2960(s.substring(1)))))
                : DataResult.error(() -> "Only a biome tag is read here: " + s), set -> "#" + ((class_6885.class_6888<class_1959>) set).method_40251().comp_327());
        public static final MapCodec<class_7302> field_38430 = RecordCodecBuilder.mapCodec(i -> i.group(
                BIOMES.fieldOf("biomes").forGetter(class_7302::comp_686),
                class_2893.class_2895.field_37680.fieldOf("step").forGetter(class_7302::comp_688),
                class_5847.field_28921.optionalFieldOf("terrain_adaptation", class_5847.field_28922).forGetter(class_7302::comp_689))
            .apply(i, class_7302::new));
    }

    /** GenerationContext: what world generation hands a structure for one chunk. */
    public record class_7149(class_2794 comp_562, class_7138 comp_564, class_1923 comp_568, class_5539 comp_569) {}

    /** GenerationStub: the start's position and what adds its pieces (the pieces-builder form of the real record is left out). */
    public record class_7150(class_2338 comp_571, Consumer<class_6626> generator) {
        /** getPiecesBuilder */
        public class_6626 method_44019() {
            class_6626 builder = new class_6626();
            generator.accept(builder);
            return builder;
        }
    }

    /** An entry whose "type" has no registered codec (JCraft's jigsaw structures): not generated here, and its settings are not read. */
    public static final class Plain extends class_3195 {
        public Plain() { super(null); }

        @Override protected Optional<class_7150> method_38676(class_7149 context) { return Optional.empty(); }
        @Override public class_7151<?> method_41618() { return null; }
    }
}
