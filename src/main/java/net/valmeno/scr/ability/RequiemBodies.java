package net.valmeno.scr.ability;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.valmeno.scr.SCRConfig;
import net.valmeno.scr.SCRMod;
import net.valmeno.scr.net.SCRNet;
import net.valmeno.scr.platform.SCRPlatform;
import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2499;
import net.minecraft.class_2561;
import net.minecraft.class_2735;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Intercambio de cuerpos de Requiem: los jugadores se emparejan y cada uno ve al otro con su
 * aspecto y, si la opción está activa, también se intercambian los inventarios. Al acabar el
 * tiempo vuelve cada uno a lo suyo.
 *
 * La pareja se guarda también en los datos del jugador, para deshacer el intercambio si alguien
 * vuelve a entrar con él todavía hecho.
 */
public final class RequiemBodies {

	/**
	 * A stored partner keeps the player out of pair() even when no swap is active in memory, until
	 * onLogin or restore clears it.
	 */
	private static final String PARTNER_KEY = "jcraft_scr_body_partner";
	private static final String SKIN_ONLY_KEY = "jcraft_scr_body_skin_only";

	private RequiemBodies() { }

	/** Una pareja intercambiada, hasta qué tick dura y si incluye los inventarios. */
	private record Swap(class_3222 first, class_3222 second, long endTick, boolean inventory) {
		/**
		 * Returns second only when id is first's; any other id, including one outside the pair,
		 * yields first.
		 */
		class_3222 other(UUID id) {
			return first.method_5667().equals(id) ? second : first;
		}
	}

	/** Pareja activa por jugador; los dos comparten el mismo objeto. */
	private static final Map<UUID, Swap> ACTIVE = new HashMap<>();

	/** Empareja al azar, de dos en dos, a los jugadores libres. */
	public static void pair(class_3218 level, List<class_3222> players, int ticks) {
		// Quien ya está intercambiado no entra.
		List<class_3222> free = new ArrayList<>(players.stream()
				.filter(p -> !ACTIVE.containsKey(p.method_5667())
						&& !SCRPlatform.data(p).method_25928(PARTNER_KEY))
				.toList());
		// Test hook, used only when exactly one player is free.
		if (free.size() == 1 && Boolean.getBoolean("scr.autotest.fakepartner")) {
			free.add(fakePartner(level, free.get(0)));
		}
		// The seed comes from the level's random source, so the pairing follows that stream.
		Collections.shuffle(free, new Random(level.field_9229.method_43055()));

		// Pairs are taken two at a time. With an odd count the last shuffled player stays
		// unpaired, e.g. 5 players gives pairs (0,1) and (2,3), and index 4 is left out.
		for (int i = 0; i + 1 < free.size(); i += 2) {
			// endTick is an absolute server tick, e.g. current tick 1000 plus 600 gives 1600.
			start(free.get(i), free.get(i + 1), level.method_8503().method_3780() + ticks);
		}
	}

	/** Empieza el intercambio de una pareja. */
	private static void start(class_3222 a, class_3222 b, long endTick) {
		// Read once and stored in the Swap, so restore undoes exactly what was done even if the
		// setting changes meanwhile.
		boolean inventory = SCRConfig.get(SCRConfig.REQUIEM_SWAPS_INVENTORY);
		if (inventory) {
			swapInventories(a, b);
		}
		Swap pair = new Swap(a, b, endTick, inventory);
		ACTIVE.put(a.method_5667(), pair);
		ACTIVE.put(b.method_5667(), pair);

		// Se guarda la pareja en los datos del jugador para poder deshacerlo al volver a entrar.
		SCRPlatform.data(a).method_25927(PARTNER_KEY, b.method_5667());
		SCRPlatform.data(b).method_25927(PARTNER_KEY, a.method_5667());
		// The flag is cleared when inventories move and set when only skins change. onLogin reads
		// it to decide whether to swap inventories back.
		for (class_3222 p : List.of(a, b)) {
			if (inventory) {
				SCRPlatform.data(p).method_10551(SKIN_ONLY_KEY);
			} else {
				SCRPlatform.data(p).method_10556(SKIN_ONLY_KEY, true);
			}
		}

		// Los clientes muestran cambiados los aspectos.
		SCRNet.sendBodies(a, b, true);
		SCRNet.sendBodies(b, a, true);

		String message = inventory
				? "message.jcraft_scr.requiem.swapped" : "message.jcraft_scr.requiem.swapped_skin";
		tell(a, message, b);
		tell(b, message, a);
		SCRMod.ability("Requiem: {} <-> {} cambian de cuerpo ({})", a.method_5477().getString(),
				b.method_5477().getString(), inventory ? "skin e inventario" : "solo skin");
	}

	/** Deshace el intercambio de quien sea de la pareja: cada uno a su cuerpo. */
	public static void restore(class_3222 player) {
		Swap swap = ACTIVE.get(player.method_5667());
		if (swap == null) return;
		// Both entries go before anything else, so reaching restore again through the partner
		// finds nothing and returns.
		ACTIVE.remove(swap.first().method_5667());
		ACTIVE.remove(swap.second().method_5667());

		var server = player.method_5682();
		// Uses the instance now on the server when the player is online, and the one captured at
		// start otherwise.
		class_3222 a = current(server, swap.first());
		class_3222 b = current(server, swap.second());

		// Swapping a second time puts each inventory back with its owner.
		if (swap.inventory()) {
			swapInventories(a, b);
		}
		for (class_3222 p : List.of(a, b)) {
			SCRPlatform.data(p).method_10551(PARTNER_KEY);
			SCRPlatform.data(p).method_10551(SKIN_ONLY_KEY);
		}

		if (server != null) {
			SCRNet.sendBodies(a, b, false);
			SCRNet.sendBodies(b, a, false);
		}
		tell(a, "message.jcraft_scr.requiem.restored", null);
		tell(b, "message.jcraft_scr.requiem.restored", null);
		SCRMod.ability("Requiem: {} y {} vuelven a su cuerpo", a.method_5477().getString(), b.method_5477().getString());
	}

	/** Vence el tiempo: cada pareja vuelve sola a su cuerpo. */
	public static void tick(MinecraftServer server) {
		if (ACTIVE.isEmpty()) return;
		// Iterates over a copy because restore removes from ACTIVE. Each Swap appears twice in the
		// values, so the containsKey check skips the second copy.
		for (Swap swap : List.copyOf(ACTIVE.values())) {
			// Uses >= so a swap still ends if its exact tick is passed.
			if (server.method_3780() >= swap.endTick() && ACTIVE.containsKey(swap.first().method_5667())) {
				restore(swap.first());
			}
		}
	}

	/** Deshace todos los intercambios activos. */
	public static void restoreAll() {
		for (Swap swap : List.copyOf(ACTIVE.values())) {
			if (ACTIVE.containsKey(swap.first().method_5667())) {
				restore(swap.first());
			}
		}
		ACTIVE.clear();
	}

	/** Cuando alguien empieza a ver a un jugador intercambiado, se le envía el intercambio. */
	public static void onStartTracking(class_3222 viewer, class_1297 target) {
		if (target instanceof class_3222 subject) {
			Swap swap = ACTIVE.get(subject.method_5667());
			if (swap != null) {
				// Players who start seeing a swapped player only now still receive the pair.
				SCRNet.sendBodiesTo(viewer, subject.method_5667(), swap.other(subject.method_5667()).method_5667());
			}
		}
	}

	/** Al entrar: si quedó intercambiado con un compañero conectado, se deshace. */
	public static void onLogin(class_3222 player) {
		var server = player.method_5682();
		if (server == null) return;
		if (SCRPlatform.data(player).method_25928(PARTNER_KEY) && !ACTIVE.containsKey(player.method_5667())) {
			var partner = server.method_3760().method_14602(SCRPlatform.data(player).method_25926(PARTNER_KEY));
			// The partner must be online and must name this player back. Otherwise nothing is
			// undone now and the keys stay in place.
			if (partner == null || !SCRPlatform.data(partner).method_25928(PARTNER_KEY)
					|| !player.method_5667().equals(SCRPlatform.data(partner).method_25926(PARTNER_KEY))) {
				return;
			}
			SCRMod.LOGGER.warn("[SCR] Requiem: {} y {} quedaron cambiados (¿cierre del servidor?): se deshace",
					player.method_5477().getString(), partner.method_5477().getString());
			// Solo era de aspecto si los dos tienen la marca; si no, también se devuelven los inventarios.
			boolean skinOnly = SCRPlatform.data(player).method_10577(SKIN_ONLY_KEY)
					&& SCRPlatform.data(partner).method_10577(SKIN_ONLY_KEY);
			// endTick 0 is only filler: restore runs straight away, and the inventory flag is the
			// opposite of skinOnly.
			ACTIVE.put(player.method_5667(), new Swap(player, partner, 0L, !skinOnly));
			ACTIVE.put(partner.method_5667(), ACTIVE.get(player.method_5667()));
			restore(player);
		}
	}

	/** ¿Está este jugador intercambiado ahora mismo? */
	public static boolean isSwapped(class_3222 player) {
		return ACTIVE.containsKey(player.method_5667());
	}

	/**
	 * La instancia actual del jugador en el servidor, o la guardada si no está conectado.
	 */
	private static class_3222 current(MinecraftServer server, class_3222 stored) {
		class_3222 now = server == null ? null : server.method_3760().method_14602(stored.method_5667());
		return now != null ? now : stored;
	}

	/** Intercambia los inventarios completos y el hueco seleccionado. */
	private static void swapInventories(class_3222 a, class_3222 b) {
		for (class_3222 p : new class_3222[] { a, b }) {
			p.method_7346();       // cierra cualquier contenedor abierto
		}
		// Both inventories are copied before either is cleared, so neither is lost.
		class_2499 savedA = a.method_31548().method_7384(new class_2499());
		class_2499 savedB = b.method_31548().method_7384(new class_2499());
		int selectedA = a.method_31548().field_7545;
		int selectedB = b.method_31548().field_7545;
		a.method_31548().method_5448();
		b.method_31548().method_5448();
		a.method_31548().method_7397(savedB);
		b.method_31548().method_7397(savedA);
		// The selected hotbar slot moves along with the inventory.
		a.method_31548().field_7545 = selectedB;
		b.method_31548().field_7545 = selectedA;
		a.field_7498.method_34252();
		b.field_7498.method_34252();
		// Se reenvía el hueco seleccionado a su cliente.
		a.field_13987.method_14364(new class_2735(selectedB));
		b.field_13987.method_14364(new class_2735(selectedA));
	}

	private static void tell(class_3222 player, String key, class_3222 other) {
		player.method_43496(class_2561.method_43469(key, player.method_5476(),
				other == null ? "" : other.method_5476())
				.method_27695(class_124.field_1076, class_124.field_1056));
	}

	/** Compañero falso para las pruebas automáticas (-Dscr.autotest.fakepartner). */
	private static class_3222 fakePartner(class_3218 level, class_3222 near) {
		// A fixed UUID gives the same fake profile on every run.
		class_3222 fake = SCRPlatform.fakePlayer(level,
				new GameProfile(
						UUID.fromString("5c0c0a77-5c0c-4a77-8a77-5c0c0a770001"), "Romano"));
		fake.method_31548().method_5448();
		// Fixed items in set slots make the inventory swap visible in tests.
		fake.method_31548().method_5447(0, new class_1799(class_1802.field_8463, 3));
		fake.method_31548().method_5447(4, new class_1799(class_1802.field_8229, 16));
		fake.method_31548().field_7548.set(3, new class_1799(class_1802.field_8862));
		fake.method_5814(near.method_23317(), near.method_23318(), near.method_23321());
		return fake;
	}
}
