package net.valmeno.scr.item;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2338;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_4970;

/**
 * El portátil de Passione colocado en el mundo: guarda la pila de la que se colocó, se abre al
 * usarlo y, al romperlo, suelta esa misma pila con su nivel, Roma y ruta.
 */
public final class PassioneLaptopBlock extends class_2237 {
    public PassioneLaptopBlock(class_4970.class_2251 properties) {
        super(properties);
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new PassioneLaptopBlockEntity(pos, state);
    }

    @Override
    public class_2464 method_9604(class_2680 state) {
        // BaseEntityBlock is invisible by default; the laptop has a model.
        return class_2464.field_11458;
    }

    @Override
    public void method_9567(class_1937 level, class_2338 pos, class_2680 state, class_1309 placer, class_1799 stack) {
        if (!level.field_9236 && level.method_8321(pos) instanceof PassioneLaptopBlockEntity laptop) {
            laptop.setStack(stack);
        }
    }

    @Override
    public class_1269 method_9534(class_2680 state, class_1937 level, class_2338 pos, class_1657 player,
                                  class_1268 hand, class_3965 hit) {
        if (player instanceof class_3222 sp && level.method_8321(pos) instanceof PassioneLaptopBlockEntity laptop) {
            PassioneComputerItem.open(sp, laptop.stack(), null, laptop);
        }
        return class_1269.method_29236(level.field_9236);
    }

    /** Roto por un jugador: suelta la pila guardada en vez de una nueva (en creativo, nada). */
    @Override
    public void method_9556(class_1937 level, class_1657 player, class_2338 pos, class_2680 state,
                            class_2586 blockEntity, class_1799 tool) {
        if (blockEntity instanceof PassioneLaptopBlockEntity laptop) {
            method_9577(level, pos, laptop.stack());
        } else {
            super.method_9556(level, player, pos, state, blockEntity, tool);
        }
    }
}
