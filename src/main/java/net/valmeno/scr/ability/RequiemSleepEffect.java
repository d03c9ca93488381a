package net.valmeno.scr.ability;

import net.arna.jcraft.api.stand.StandEntity;
import net.valmeno.scr.registry.SCREffects;
import net.valmeno.scr.registry.SCRParticles;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1322;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_4081;
import net.minecraft.class_5134;

import org.jetbrains.annotations.Nullable;

/**
 * Sueño de Requiem: el dormido no se mueve, los mobs pierden su objetivo y dejan de caminar, y
 * le salen ZZZ.
 */
public final class RequiemSleepEffect extends class_1291 {

	public RequiemSleepEffect() {
		super(class_4081.field_18272, 0x1B0B2E);
		// El dormido no se mueve.
		this.method_5566(class_5134.field_23719,
				"3f7b1c2e-5d4a-4e8b-9c1f-6a2d8e4b7c10", -1.0, class_1322.class_1323.field_6331);
	}

	@Override
	public boolean method_5552(int duration, int amplifier) {
		// Returning true means method_5572 runs on every tick the effect is active.
		return true;
	}

	@Override
	public void method_5572(class_1309 entity, int amplifier) {
		// Sin movimiento horizontal ni hacia arriba; puede seguir cayendo.
		class_243 velocity = entity.method_18798();
		// Keeps only downward speed, e.g. (0.3, 0.4, -0.2) becomes (0, 0, 0) and (0.1, -0.5, 0)
		// becomes (0, -0.5, 0).
		entity.method_18800(0, Math.min(velocity.field_1351, 0.0), 0);
		// Velocity is clamped on every side, while target clearing, navigation and particles run
		// only on the server.
		if (!(entity.method_37908() instanceof class_3218 level)) return;
		if (entity instanceof class_1308 mob) {
			// Cleared every tick, so the mob cannot pick up a target or path again while asleep.
			mob.method_5980(null);
			mob.method_5942().method_6340();
		}
		// One ZZZ particle every 25 ticks.
		if (entity.field_6012 % 25 == 0) {
			level.method_14199(SCRParticles.ZZZ.get(), entity.method_23317(), entity.method_23318() + entity.method_17682() + 0.2,
					entity.method_23321(), 1, 0.15, 0.05, 0.15, 0.0);
		}
	}

	/**
	 * Duerme a la entidad durante {@code ticks}. Si ya tenía el sueño con otro nivel, se le quita
	 * antes para que se aplique el nuevo.
	 */
	public static void sleep(class_1309 target, int ticks, @Nullable class_1297 source) {
		class_1293 current = target.method_6112(SCREffects.REQUIEM_SLEEP.get());
		// An existing sleep at level 0 is not removed first. The new one is always added at level
		// 0.
		if (current != null && current.method_5578() != 0) {
			target.method_6016(SCREffects.REQUIEM_SLEEP.get());
		}
		target.method_37222(new class_1293(SCREffects.REQUIEM_SLEEP.get(), ticks, 0, false, false, true), source);
	}

	/** ¿Tiene este efecto el atacante (o su usuario, si el atacante es un Stand)? */
	public static boolean isAsleep(@Nullable class_1297 attacker, class_1291 effect) {
		// A Stand with a user is judged by its user. A Stand without a user falls through to its
		// own effects if it is a class_1309.
		if (attacker instanceof StandEntity<?, ?> stand && stand.getUser() != null) {
			return stand.getUser().method_6059(effect);
		}
		return attacker instanceof class_1309 living && living.method_6059(effect);
	}
}
