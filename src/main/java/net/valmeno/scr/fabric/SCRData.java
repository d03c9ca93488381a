package net.valmeno.scr.fabric;

import net.minecraft.class_2487;

/** Datos persistentes de SCR en cada entidad (la mezcla de Entity la implementa). */
public interface SCRData {
    class_2487 jcraft_scr$data();
}
