package net.valmeno.scr.world;

import java.util.Optional;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.valmeno.scr.registry.SCRWorldgen;
import net.minecraft.class_1923;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2794;
import net.minecraft.class_2902;
import net.minecraft.class_3195;
import net.minecraft.class_3341;
import net.minecraft.class_3443;
import net.minecraft.class_5138;
import net.minecraft.class_5281;
import net.minecraft.class_5819;
import net.minecraft.class_6625;
import net.minecraft.class_7151;

/** Roma: {@code depth} son los bloques de su caja bajo las calles (el subsuelo). */
public final class RomeStructure extends class_3195 {
    /** Lado (x/z) de la caja, centrada en su chunk: queda a menos de 8 chunks del inicio, lo que alcanzan las piezas en vanilla. */
    public static final int SIZE = 80;
    /** Bloques de la caja desde las calles hacia arriba. */
    public static final int HEIGHT = 48;

    public static final Codec<RomeStructure> CODEC = RecordCodecBuilder.create(i -> i.group(method_42697(i),
            Codec.INT.optionalFieldOf("depth", 0).forGetter(RomeStructure::depth)).apply(i, RomeStructure::new));

    private final int depth;

    private RomeStructure(class_7302 settings, int depth) {
        super(settings);
        this.depth = depth;
    }

    public int depth() {
        return depth;
    }

    /** Una pieza en el centro del chunk: sus calles sobre la superficie, {@code depth} bloques de subsuelo y HEIGHT desde las calles. */
    @Override
    protected Optional<class_7150> method_38676(class_7149 context) {
        class_1923 chunk = context.comp_568();
        int x = chunk.method_33940();
        int z = chunk.method_33942();
        int streets = context.comp_562().method_18028(x, z, class_2902.class_2903.field_13194, context.comp_569(), context.comp_564()) + 1;
        class_3341 box = new class_3341(x - SIZE / 2, streets - depth, z - SIZE / 2, x + SIZE / 2 - 1, streets + HEIGHT - 1, z + SIZE / 2 - 1);
        return Optional.of(new class_7150(new class_2338(x, streets, z), builder -> builder.method_35462(new Piece(box))));
    }

    @Override
    public class_7151<?> method_41618() {
        return SCRWorldgen.ROME.get();
    }

    /** La pieza de sus calles: solo su caja. El trazado es contenido del mundo; la pieza no coloca bloques. */
    public static final class Piece extends class_3443 {
        Piece(class_3341 box) {
            super(SCRWorldgen.ROME_PIECE.get(), 0, box);
        }

        public Piece(class_6625 context, class_2487 tag) {
            super(SCRWorldgen.ROME_PIECE.get(), tag);
        }

        @Override
        protected void method_14943(class_6625 context, class_2487 tag) {
        }

        @Override
        public void method_14931(class_5281 level, class_5138 structures, class_2794 generator, class_5819 random, class_3341 box,
                class_1923 chunk, class_2338 pivot) {
        }
    }
}
