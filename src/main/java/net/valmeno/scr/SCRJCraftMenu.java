package net.valmeno.scr;

import com.google.gson.JsonElement;

import dev.architectury.event.events.common.LifecycleEvent;
import dev.architectury.event.events.common.TickEvent;
import dev.architectury.platform.Platform;

import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Supplier;

import net.arna.jcraft.api.serverconfig.BooleanOption;
import net.arna.jcraft.api.serverconfig.ConfigOption;
import net.arna.jcraft.api.serverconfig.FloatOption;
import net.arna.jcraft.api.serverconfig.IntOption;
import net.arna.jcraft.common.network.c2s.ConfigUpdatePacket;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Las opciones de configuración de JCraft leen y escriben el TOML de SCR.
 * Un puente por clave, con sus mismos límites.
 */
public final class SCRJCraftMenu {

    private static final class_2960 CATEGORY = SCRMod.id("scr");

    /** Opción de JCraft → opción de SCR. */
    private static final Map<ConfigOption, SCRConfig.Option> BRIDGES = new HashMap<>();
    /** Último valor del TOML aplicado a cada opción. */
    private static final Map<ConfigOption, Object> SEEN = new HashMap<>();
    /** Valores leídos mientras se procesa un paquete de un jugador. */
    private static final ThreadLocal<Map<ConfigOption, Object>> SERVER_UPDATE = new ThreadLocal<>();
    /** Texto del TOML común en la última lectura: en Fabric nada vigila el archivo. */
    private static String tomlText;

    private SCRJCraftMenu() {
    }

    public static void register() {
        for (SCRConfig.Option scrOption : SCRConfig.OPTIONS) {
            // Client options and enums get no bridge, so the JCraft menu never reads or writes
            // them.
            if (scrOption.client() || scrOption.value() instanceof SCRConfig.EnumValue) {
                continue; // ni opciones de cliente ni enumerados
            }

            // Dots become underscores: key "a.b" becomes path "a_b". The key must contain a dot,
            // or indexOf returns -1 and substring throws.
            class_2960 key = SCRMod.id(scrOption.key().replace('.', '_'));
            // subcategoría: el trozo de clave hasta el primer punto
            class_2960 sub = SCRMod.id(scrOption.key().substring(0, scrOption.key().indexOf('.')));

            ConfigOption option;
            if (scrOption.value() instanceof SCRConfig.BooleanValue) {
                // JSON reads are ignored, because values come from the SCR TOML. Packet reads go
                // through readValue for the range check.
                option = new BooleanOption(key, CATEGORY, sub, (Boolean) scrOption.def()) {
                    @Override
                    public void read(JsonElement element) {
                    }

                    @Override
                    public void read(class_2540 buf) {
                        readValue(this, buf.readBoolean());
                    }
                };
            } else if (scrOption.value() instanceof SCRConfig.IntValue) {
                option = new IntOption(key, CATEGORY, sub, (Integer) scrOption.def(),
                        (int) scrOption.min(), (int) scrOption.max()) {
                    @Override
                    public void read(JsonElement element) {
                    }

                    @Override
                    public void read(class_2540 buf) {
                        readValue(this, buf.method_10816());
                    }
                };
            } else {
                // Any value that is neither boolean nor int is treated as float, so def() must be
                // a Double or the cast throws.
                option = new FloatOption(key, CATEGORY, sub, ((Double) scrOption.def()).floatValue(),
                        (float) scrOption.min(), (float) scrOption.max()) {
                    @Override
                    public void read(JsonElement element) {
                    }

                    @Override
                    public void read(class_2540 buf) {
                        readValue(this, buf.readFloat());
                    }
                };
            }
            BRIDGES.put(option, scrOption);
        }

        LifecycleEvent.SERVER_STARTED.register(SCRJCraftMenu::onServerStarted);
        TickEvent.SERVER_POST.register(SCRJCraftMenu::onServerTick);
    }

    /** Al arrancar: los valores del TOML pasan a las opciones. */
    private static void onServerStarted(MinecraftServer server) {
        // Cleared on every start so values from a previous server run are never compared against.
        SEEN.clear();
        tomlText = tomlText();
        BRIDGES.forEach((option, scrOption) -> {
            Object value = tomlValue(scrOption);
            set(option, value);
            SEEN.put(option, value);
        });
    }

    /** Cada segundo: si el TOML cambió, se aplica y se manda a los jugadores. */
    private static void onServerTick(MinecraftServer server) {
        // SEEN stays empty until the first server start, so there is no polling before then.
        if (server.method_3780() % 20 != 0 || SEEN.isEmpty()) {
            return;
        }
        String text = tomlText();
        if (text != null && !text.equals(tomlText)) { // edited by hand: read again
            tomlText = text;
            SCRConfig.COMMON_SPEC.load();
        }

        List<ConfigOption> toPlayers = new ArrayList<>();
        for (Map.Entry<ConfigOption, SCRConfig.Option> e : BRIDGES.entrySet()) {
            ConfigOption option = e.getKey();
            Object fromToml = tomlValue(e.getValue());
            // Compares the Float-converted TOML value, matching what tomlValue() stored in SEEN.
            if (Objects.equals(fromToml, SEEN.get(option))) {
                continue;
            }

            set(option, fromToml);
            SEEN.put(option, fromToml);
            toPlayers.add(option);
            SCRMod.ability("Config: {} = {} (desde SCR)", e.getValue().key(), fromToml);
        }

        if (!toPlayers.isEmpty()) {
            for (class_3222 p : server.method_3760().method_14571()) {
                // Only the options that changed are sent, to every online player.
                ConfigUpdatePacket.sendOptionsToClient(p, toPlayers);
            }
        }
    }

    /**
     * Valida el valor leído contra los límites de SCR; fuera de rango o no
     * finito queda en null. Durante {@link #readServerOptions} se deja
     * pendiente; si no, se aplica si es válido.
     */
    private static void readValue(ConfigOption option, Object raw) {
        SCRConfig.Option scrOption = BRIDGES.get(option);
        Object value = raw;
        // Bounds come from SCR, not JCraft. With max 10, a packet value of 11 becomes null, as
        // does a NaN or infinite float.
        if (raw instanceof Integer i && (i < scrOption.min() || i > scrOption.max())) {
            value = null;
        } else if (raw instanceof Float f && (!Float.isFinite(f) || f < (float) scrOption.min() || f > (float) scrOption.max())) {
            value = null;
        }

        // A non-null map means we are inside readServerOptions. Null values are recorded too, so
        // they end up rejected.
        Map<ConfigOption, Object> pending = SERVER_UPDATE.get();
        if (pending != null) {
            pending.put(option, value);
        } else if (value != null) {
            set(option, value);
        }
    }

    /**
     * Lee un paquete de opciones de un jugador. Solo con permiso de nivel 2,
     * o siendo el anfitrión en un mundo de un jugador, se escriben al TOML;
     * lo demás sale de los cambios y se le devuelve al jugador.
     */
    public static Set<ConfigOption> readServerOptions(class_3222 player, Supplier<Set<ConfigOption>> read) {
        Map<ConfigOption, Object> pending = new HashMap<>();
        // The ThreadLocal is removed in finally, so a read that throws leaves no pending map on
        // this thread.
        SERVER_UPDATE.set(pending);
        Set<ConfigOption> changed;
        try {
            changed = read.get();
        } finally {
            SERVER_UPDATE.remove();
        }

        MinecraftServer server = player.method_51469().method_8503();
        // Allowed with permission level 2, or when method_3724 holds and method_19466 accepts the
        // player's profile.
        boolean allowed = player.method_5687(2)
                || server.method_3724() && server.method_19466(player.method_7334());
        List<ConfigOption> rejected = new ArrayList<>();
        boolean saveToml = false; // el TOML se guarda una vez, no una por clave
        for (Map.Entry<ConfigOption, Object> entry : pending.entrySet()) {
            ConfigOption option = entry.getKey();
            SCRConfig.Option scrOption = BRIDGES.get(option);
            if (allowed && entry.getValue() != null) {
                setTomlValue(scrOption, entry.getValue());
                saveToml = true;
            } else {
                // Rejected options are removed from the returned set and resent to this player
                // only.
                changed.remove(option);
                rejected.add(option);
            }

            // la opción vuelve siempre al valor real del TOML
            Object current = tomlValue(scrOption);
            set(option, current);
            // SEEN is updated only for accepted writes, so the next tick does not broadcast them
            // again as TOML changes.
            if (allowed && entry.getValue() != null) {
                SEEN.put(option, current); // el tick no lo toma por un cambio del TOML
                SCRMod.ability("Config: {} = {} (desde JCraft)", scrOption.key(), current);
            }
        }

        if (saveToml) {
            SCRConfig.COMMON_SPEC.save();
        }
        if (!rejected.isEmpty()) {
            ConfigUpdatePacket.sendOptionsToClient(player, rejected);
        }

        return changed;
    }

    /** Null si no se puede leer (load() tampoco lo tocaría). */
    private static String tomlText() {
        try {
            return Files.readString(Platform.getConfigFolder().resolve("jcraft_scr-common.toml"));
        } catch (IOException e) {
            return null;
        }
    }

    /** Valor actual del TOML; los Double pasan a Float. */
    private static Object tomlValue(SCRConfig.Option scrOption) {
        Object v = SCRConfig.get(scrOption.value());
        // Doubles become Float so they compare equal to FloatOption values: TOML 0.25 becomes
        // 0.25f.
        return v instanceof Double d ? (float) d.doubleValue() : v;
    }

    /** float a 3 decimales y a Double; el resto, tal cual. */
    private static void setTomlValue(SCRConfig.Option scrOption, Object v) {
        // For example, 0.12345f × 1000 rounds to 123, which is stored as the Double 0.123.
        Object value = v instanceof Float f ? Math.round(f * 1000.0F) / 1000.0D : v;
        ((SCRConfig.ConfigValue) scrOption.value()).set(value);
    }

    private static void set(ConfigOption option, Object v) {
        // Each cast assumes the value's type matches the option's. A mismatch throws
        // ClassCastException.
        if (option instanceof BooleanOption b) {
            b.setValue((Boolean) v);
        } else if (option instanceof IntOption i) {
            i.setValue((Integer) v);
        } else {
            ((FloatOption) option).setValue((Float) v);
        }
    }
}
