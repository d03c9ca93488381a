// Stand-in for JCraft's MoveInputType: the inputs a player sends (each move class, plus summoning).
package net.arna.jcraft.api.attack.enums;

import org.jetbrains.annotations.Nullable;

public enum MoveInputType {
    LIGHT, HEAVY, BARRAGE, SPECIAL1, SPECIAL2, SPECIAL3, ULTIMATE, UTILITY, STAND_SUMMON, TOSS;

    public @Nullable MoveClass getMoveClass() { return this == STAND_SUMMON ? null : MoveClass.valueOf(name()); }
}
