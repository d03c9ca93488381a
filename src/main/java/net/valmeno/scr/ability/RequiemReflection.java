package net.valmeno.scr.ability;

import java.util.Locale;

import net.arna.jcraft.platform.JComponentPlatformUtils;
import net.valmeno.scr.SCRMod;
import net.valmeno.scr.move.SCRSmokeAction;
import net.valmeno.scr.stand.SilverChariotRequiemEntity;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1665;
import net.minecraft.class_1676;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import org.jetbrains.annotations.Nullable;

/**
 * Mientras Requiem refleja, el golpe cuerpo a cuerpo contra el Stand o su usuario se le devuelve
 * a quien pegó, y los proyectiles vuelven hacia su tirador.
 */
public final class RequiemReflection {

	private RequiemReflection() { }

	/** El Requiem que protege a la víctima (el Stand mismo o su usuario) si está reflejando. */
	@Nullable
	public static SilverChariotRequiemEntity guard(class_1297 victim) {
		// The Stand itself reflects whenever it is reflecting, even as Guardian. Its user is
		// covered only outside Guardian.
		if (victim instanceof SilverChariotRequiemEntity scr) {
			return scr.isReflecting() ? scr : null;
		}
		if (victim instanceof class_1309 living && JComponentPlatformUtils.getStandComponent(living)
				.getStand() instanceof SilverChariotRequiemEntity userStand) {
			// Con Guardián no se refleja.
			return userStand.isReflecting() && !userStand.isGuardian() ? userStand : null;
		}
		return null;
	}

	/** Refleja a quien haya pegado. Devuelve true si se reflejó (se cancela el daño). */
	public static boolean onAttacked(class_1309 victim, class_1282 source, float amount) {
		SilverChariotRequiemEntity scr = guard(victim);
		if (scr == null || !(victim.method_37908() instanceof class_3218 level)) return false;
		// Returning false here leaves the damage uncancelled.
		if (source.method_5526() instanceof class_1676) {
			// Los proyectiles se reflejan en onProjectile.
			return false;
		}

		class_1297 attacker = source.method_5529();
		// Nothing is reflected without a living attacker, for self-damage, or when the Requiem's
		// own user hits.
		if (!(attacker instanceof class_1309 living) || attacker == victim || attacker == scr.getUser()) return false;

		// The reflected damage is credited to the user, or to the Stand when it has no user.
		class_1309 user = scr.getUser() != null ? scr.getUser() : scr;
		SCRMod.ability("Requiem Reflection: rebota {} de daño a {}",
				String.format(Locale.ROOT, "%.1f", amount), living.method_5477().getString());
		living.method_5643(level.method_48963().method_48818(user), amount);
		class_243 away = living.method_19538().method_1020(victim.method_19538()).method_18805(1, 0, 1).method_1029();
		// Knockback grows with the damage, e.g. 10 damage gives 0.4 + 1.2 = 1.6.
		float damageForce = 0.4F + amount * 0.12F;
		living.method_6005(damageForce, -away.field_1352, -away.field_1350);
		flash(level, living.method_19538().method_1031(0, living.method_17682() * 0.6, 0));
		return true;
	}

	/** Devuelve el proyectil hacia su tirador (o lo invierte si no lo hay). */
	public static boolean onProjectile(class_1676 projectile, class_1297 hit) {
		SilverChariotRequiemEntity scr = guard(hit);
		if (scr == null || !(projectile.method_37908() instanceof class_3218 level)) {
			return false;
		}

		class_1297 shooter = projectile.method_24921();
		SCRMod.ability("Requiem Reflection: devuelve un proyectil a {}",
				shooter == null ? "?" : shooter.method_5477().getString());

		// El proyectil vuelve con al menos la misma velocidad y pasa a ser de Requiem.
		double speed = Math.max(0.8, projectile.method_18798().method_1033());
		// Aims at 60% of the shooter's height. With no shooter, the current direction is reversed.
		class_243 back = shooter != null
				? shooter.method_19538().method_1031(0, shooter.method_17682() * 0.6, 0).method_1020(projectile.method_19538()).method_1029()
				: projectile.method_18798().method_1029().method_22882();
		projectile.method_18799(back.method_1021(speed));
		// The new owner is the user, or the Stand when it has no user.
		projectile.method_7432(scr.getUser() != null ? scr.getUser() : scr);
		if (projectile instanceof class_1665 arrow) {
			arrow.method_7451((byte) 0);
		}
		projectile.field_6037 = true;
		flash(level, projectile.method_19538());
		return true;
	}

	private static void flash(class_3218 level, class_243 pos) {
		level.method_14199(SCRSmokeAction.PURPLE, pos.field_1352, pos.field_1351, pos.field_1350, 12, 0.25, 0.25, 0.25, 0.0);
		level.method_14199(class_2398.field_11208, pos.field_1352, pos.field_1351, pos.field_1350, 10, 0.2, 0.2, 0.2, 0.3);
		level.method_43128(null, pos.field_1352, pos.field_1351, pos.field_1350, class_3417.field_26982, class_3419.field_15248, 1.2F, 0.7F);
	}
}
