// Stand-in for JCraft's IAttackerType: only what jcraft_scr uses.
package net.arna.jcraft.api;

import net.minecraft.class_2960;

public interface IAttackerType {
    class_2960 getId();
}
