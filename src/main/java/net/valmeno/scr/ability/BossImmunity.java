package net.valmeno.scr.ability;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import net.valmeno.scr.SCRMod;
import net.minecraft.class_1259;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1510;
import net.minecraft.class_1528;
import net.minecraft.class_2960;
import net.minecraft.class_3213;
import net.minecraft.class_6862;
import net.minecraft.class_7924;

/**
 * Detecta a los jefes, que quedan fuera de los efectos de Requiem. Cuenta como jefe:
 *
 * <ul>
 *   <li>el Ender Dragon y el Wither;</li>
 *   <li>las entidades del tag {@code #jcraft_scr:requiem_immune};</li>
 *   <li>las de los tags {@code #forge:bosses} y {@code #c:bosses};</li>
 *   <li>cualquier entidad con una barra de jefe visible guardada en alguno de sus campos.</li>
 * </ul>
 */
public final class BossImmunity {

	private static final class_6862<class_1299<?>> REQUIEM_IMMUNE = class_6862.method_40092(
			class_7924.field_41266, SCRMod.id("requiem_immune"));

	private static final class_6862<class_1299<?>> FORGE_BOSSES = class_6862.method_40092(
			class_7924.field_41266, new class_2960("forge", "bosses"));
	private static final class_6862<class_1299<?>> C_BOSSES = class_6862.method_40092(
			class_7924.field_41266, new class_2960("c", "bosses"));

   /** Campos con alguna barra de jefe declarados en cada clase de entidad; se calcula una vez por
    * clase y se guarda. */
	private static final ClassValue<List<Field>> BOSS_BAR_FIELDS = new ClassValue<>() {
		@Override
		protected List<Field> computeValue(Class<?> type) {
			List<Field> fields = new ArrayList<>();
			// Walks from the concrete class up to, but not including, class_1309, so fields
			// declared on class_1309 or its supertypes are never scanned. The type must be a
			// subclass of class_1309; isBoss only asks for it after that instanceof check.
			for (Class<?> c = type; c != class_1309.class; c = c.getSuperclass()) {
				try {
					for (Field f : c.getDeclaredFields()) {
						// Only instance fields whose declared type is class_1259 or a subtype are
						// kept, and only if they could be made accessible, so f.get below needs no
						// further access setup.
						if (class_1259.class.isAssignableFrom(f.getType())
								&& !Modifier.isStatic(f.getModifiers()) && f.trySetAccessible()) {
							fields.add(f);
						}
					}
				} catch (RuntimeException | LinkageError e) {
					// A class whose fields cannot be listed is logged and skipped, and the rest of
					// its hierarchy is still scanned.
					SCRMod.LOGGER.debug("Cannot inspect boss bars declared by {}", c.getName(), e);
				}
			}
			return fields;
		}
	};

	private BossImmunity() { }

	/** {@code true} si la entidad cuenta como jefe. */
	public static boolean isBoss(class_1297 entity) {
		if (!(entity instanceof class_1309)) return false;
		// These two types count without any tag or field check.
		if (entity instanceof class_1528 || entity instanceof class_1510) return true;
		class_1299<?> type = entity.method_5864();
		// Tags are checked before reading fields reflectively.
		if (type.method_20210(REQUIEM_IMMUNE) || type.method_20210(FORGE_BOSSES) || type.method_20210(C_BOSSES)) return true;
		// The field list is computed once per runtime class and then reused.
		for (Field f : BOSS_BAR_FIELDS.get(entity.getClass())) {
			try {
				// A null field, a value that is not a class_3213, or one where method_14093 is
				// false does not count, so the remaining fields are still checked.
				if (f.get(entity) instanceof class_3213 b && b.method_14093()) return true;
			} catch (IllegalAccessException ex) {
				SCRMod.LOGGER.debug("Cannot read boss bar {}", f, ex);
			}
		}
		return false;
	}
}
