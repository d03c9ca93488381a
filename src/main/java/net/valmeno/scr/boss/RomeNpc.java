package net.valmeno.scr.boss;

/** Marca de las figuras de Roma: nunca son objetivo de un movimiento. */
public interface RomeNpc {
}
