package net.valmeno.scr.ability;

import net.arna.jcraft.api.component.living.CommonStandComponent;
import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.api.stand.StandType;
import net.arna.jcraft.api.stand.StandTypeUtil;
import net.arna.jcraft.platform.JComponentPlatformUtils;
import net.valmeno.scr.MobStandRoll;
import net.valmeno.scr.SCRConfig;
import net.valmeno.scr.SCRMod;
import net.valmeno.scr.registry.SCRStandTypes;
import net.minecraft.class_1309;
import net.minecraft.class_1657;

/**
 * Modo "solo jugadores": si las criaturas no pueden tener Requiem, a la que lo tenga se le
 * cambia por otro Stand sorteado.
 */
public final class PlayersOnly {

	private static final int INTERVAL = 20; // 1 segundo
	private static final int MAX_REROLLS = 10;

	private PlayersOnly() { }

	public static void tick(class_1309 mob) {
		// Los jugadores quedan fuera.
		if (mob instanceof class_1657) return;
		if (SCRConfig.MOBS_GET_REQUIEM.get()) return;

		// Runs once a second, on ticks where field_6012 % 20 == 1 (1, 21, 41, ...). Mobs reported
		// by SoulSwap.isSwapped are left alone.
		if (mob.field_6012 % INTERVAL != 1 || SoulSwap.isSwapped(mob)) {
			return;
		}
		CommonStandComponent comp = JComponentPlatformUtils.getStandComponent(mob);
		StandType scr = SCRStandTypes.SILVER_CHARIOT_REQUIEM.get();
		if (comp.getType() != scr) return;

		// Se vuelve a sortear hasta MAX_REROLLS veces; si sigue saliendo Requiem, se queda sin Stand.
		StandType replacement = null;
		// Stops at the first roll that is neither null nor Requiem. A null roll uses up one of the
		// 10 tries.
		for (int i = 0; i < MAX_REROLLS && (replacement == null || replacement == scr); i++) {
			replacement = MobStandRoll.generate(mob.method_37908());
		}
		// Only the last roll matters here. If it is still Requiem, the mob ends with no Stand.
		if (replacement == scr) replacement = null;

		// The current Stand entity is removed and unlinked before the type changes.
		StandEntity<?, ?> existing = comp.getStand();
		if (existing != null) {
			existing.method_31472();
			comp.setStand(null);
		}
		comp.setTypeAndSkin(replacement, 0, false);

		SCRMod.ability("{} tenía Silver Chariot Requiem (solo jugadores): ahora {}",
				mob.method_5477().getString(),
				StandTypeUtil.isNone(replacement) ? "sin Stand" : replacement.getData().getInfo().getName().getString());
	}
}
