// Stand-in for JCraft's CooldownType: one cooldown per move class (same order as MoveClass).
package net.arna.jcraft.common.util;

import net.arna.jcraft.api.attack.enums.MoveClass;

public enum CooldownType {
    STAND_LIGHT, STAND_HEAVY, STAND_BARRAGE, STAND_SP1, STAND_SP2, STAND_SP3, STAND_ULTIMATE, STAND_UTILITY, STAND_TOSS;

    public static CooldownType of(MoveClass moveClass) { return values()[moveClass.ordinal()]; }
}
