package net.valmeno.scr.client;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_7923;

import org.jetbrains.annotations.Nullable;

/** Ganchos del cliente, y los aspectos cambiados por el Requiem del jefe que el render consulta. */
public final class SCRClientHooks {
    // entity id -> the type a swapped mob looks like; player -> the partner whose look the player shows
    private static final Map<Integer, class_1299<?>> LOOKS = new HashMap<>();
    private static final Map<UUID, UUID> BODIES = new HashMap<>();

    private SCRClientHooks() {
    }

    /** Cierto en el hilo del cliente. */
    public static boolean onClientThread() {
        return class_310.method_1551().method_18854();
    }

    /** Paquete disguise: "" (o un tipo desconocido) quita el disfraz. */
    public static void disguise(int entityId, String type) {
        class_2960 id = class_2960.method_12829(type);
        class_1299<?> look = id == null ? null : class_7923.field_41177.method_17966(id).orElse(null);
        if (look == null) LOOKS.remove(entityId);
        else LOOKS.put(entityId, look);
    }

    /** Paquete bodies: null = su propio aspecto. */
    public static void body(UUID player, @Nullable UUID look) {
        if (look == null) BODIES.remove(player);
        else BODIES.put(player, look);
    }

    /** El tipo cuyo aspecto muestra la entidad, o null. */
    public static @Nullable class_1299<?> lookOf(class_1297 entity) {
        return LOOKS.get(entity.method_5628());
    }

    /** El compañero cuyo aspecto muestra el jugador, o null. */
    public static @Nullable UUID bodyOf(UUID player) {
        return BODIES.get(player);
    }

    public static void forget() {
        LOOKS.clear();
        BODIES.clear();
    }
}
