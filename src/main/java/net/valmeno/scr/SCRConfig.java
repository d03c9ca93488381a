/*
 * Declares every addon setting as a typed value holder, groups them into toml sections, and loads
 * two files (shared and client-only) while the class initializes. The static initializer feeds a
 * Builder one section at a time through small helpers that also record each option in OPTIONS
 * under a "section.key" name. Building a Spec reads its file straight away, and the file is
 * written back with comments and range hints whenever it is missing or any option was absent or
 * rejected. The section and client fields carry state between the helper calls, so a section must
 * be pushed and its name assigned before its options are added.
 */
package net.valmeno.scr;

import dev.architectury.platform.Platform;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The addon's own configuration: {@code jcraft_scr-common.toml} for shared
 * settings and {@code jcraft_scr-client.toml} for client-only ones. Both are
 * read and written as commented toml:
 * <pre>
 * [boss]
 *   # Boss difficulty ...
 *   difficulty = "NORMAL"
 * </pre>
 */
public final class SCRConfig {

    /** [section.key, value holder, default, min, max, client-only]. */
    public record Option(String key, ConfigValue<?> value, Object def, double min, double max,
                         boolean client) {}

    /**
     * Filled in static-initializer order, shared options first and then client ones, by the four
     * helper methods only. The shader_depth_stage holder is added straight through the builder, so
     * it has no entry here.
     */
    public static final List<Option> OPTIONS = new ArrayList<>();

    /**
     * Scratch state read by key() and the helpers while the static initializer runs. It must be
     * assigned alongside each push, or keys carry the previous section's prefix.
     */
    private static String section = "";
    /**
     * Set to true once before the client builder starts and never cleared, so every Option created
     * after that point is marked client-only.
     */
    private static boolean client;

    private SCRConfig() {}

    /**
     * Each constant scales the boss numbers below. EASY turns 500 health into 375 and makes a
     * 10-second light window last 15 seconds. HARD turns it into 750 health and a 7-second window.
     */
    public enum Difficulty {
        EASY(0.75F, 0.75F, 1.5F),
        NORMAL(1.0F, 1.0F, 1.0F),
        HARD(1.5F, 1.35F, 0.7F);
        /** Boss health / damage / light-window multipliers. */
        public final float health, damage, lightWindow;
        Difficulty(float health, float damage, float lightWindow) {
            this.health = health;
            this.damage = damage;
            this.lightWindow = lightWindow;
        }
    }

    public enum MinimapStyle { ROUND, SQUARE }

    public enum MinimapCorner { TOP_RIGHT, TOP_LEFT, BOTTOM_RIGHT, BOTTOM_LEFT }

    /**
     * Both specs are built and loaded inside the static initializer, so the first touch of any
     * field in this class reads both files from disk.
     */
    public static final Spec COMMON_SPEC;
    public static final Spec CLIENT_SPEC;

    // ---- [boss] -------------------------------------------------------------
    public static final EnumValue<Difficulty> BOSS_DIFFICULTY;
    public static final IntValue BOSS_HEALTH;
    public static final IntValue BOSS_HEALTH_PER_PLAYER;
    public static final DoubleValue BOSS_DAMAGE;
    public static final DoubleValue BOSS_DAMAGE_PER_PLAYER;
    public static final DoubleValue BOSS_SPEED;
    public static final IntValue BOSS_LIGHT_BROKEN;
    public static final IntValue BOSS_LIGHT_REGEN;
    public static final IntValue BOSS_REBELLION_EVERY;

    // ---- [rome] -------------------------------------------------------------
    public static final IntValue ROME_MOB_CAP;
    public static final IntValue ROME_MAX_STANDS;
    public static final DoubleValue ROME_STAND_CHANCE;
    public static final BooleanValue ROME_PROTECTION;

    public static final BooleanValue REQUIEM_SWAPS_PLAYERS;
    public static final BooleanValue REQUIEM_SWAPS_INVENTORY;
    public static final BooleanValue ARROW_STEAL;
    public static final BooleanValue DIAVOLO;
    public static final BooleanValue ULTIMATE_MUTATES;
    public static final BooleanValue MOBS_GET_REQUIEM;
    public static final IntValue ARROW_USES;
    public static final BooleanValue LAPTOP_JCRAFT_STRUCTURES;
    public static final BooleanValue LAPTOP_RECORD_TERRAIN;
    public static final BooleanValue LAPTOP_MINIMAP_WITH_MAP_MODS;
    public static final IntValue DIAVOLO_HEALTH;
    public static final IntValue DIAVOLO_STEAL_DELAY;
    public static final DoubleValue ARROW_HOLDER_DAMAGE;
    public static final DoubleValue ARROW_CHOOSES_CHANCE;
    public static final DoubleValue ARROW_REJECT_DAMAGE;
    public static final DoubleValue GUARDIAN_REACH;
    public static final DoubleValue GUARDIAN_ORBIT;

    // ---- [turtle] -----------------------------------------------------------
    public static final BooleanValue TURTLE_SHELTER;
    public static final BooleanValue TURTLE_SWAPS;
    public static final DoubleValue TURTLE_SWAP_CHANCE;
    public static final IntValue TURTLE_SHELTER_SECONDS;
    public static final IntValue TURTLE_SHELTER_COOLDOWN;
    public static final IntValue TURTLE_FRIDGE_REFILL;

    public static final BooleanValue FOG_PARTICLES;
    public static final BooleanValue MUSIC;
    public static final BooleanValue STAND_SHADOW;
    public static final IntValue FOG_DISTANCE;
    public static final IntValue FOG_SHADER_VEIL;
    public static final IntValue FOG_SHADER_DEPTH;
    public static final IntValue FOG_SHADER_DEPTH_STAGE;

    // ---- [hud] --------------------------------------------------------------
    public static final EnumValue<MinimapStyle> MINIMAP_STYLE;
    public static final BooleanValue MINIMAP;
    public static final EnumValue<MinimapCorner> MINIMAP_CORNER;
    public static final DoubleValue MINIMAP_SCALE;

    static {
        // Collects the shared sections in insertion order, which is also the order save() writes
        // them.
        Builder b = new Builder();

        // Both steps are needed: key() reads the static field, while the Builder tracks its own
        // current section for add().
        section = "boss"; b.push(section);
        BOSS_DIFFICULTY = enumOpt(b, "difficulty",
                "Boss difficulty on top of the numbers below. EASY: 25% less health and damage, " +
                "light window 50% longer. HARD: 50% more health, 35% more damage, light window 30% shorter.",
                Difficulty.NORMAL);
        BOSS_HEALTH = intOpt(b, "health", "Boss health with one player.", 500, 50, 5000);
        BOSS_HEALTH_PER_PLAYER = intOpt(b, "health_per_player",
                "Extra boss health for each additional player in Rome.", 150, 0, 2000);
        BOSS_DAMAGE = doubleOpt(b, "damage_multiplier",
                "Multiplier for the boss's barrage and palm strike damage.", 1.0, 0.1, 5.0);
        BOSS_DAMAGE_PER_PLAYER = doubleOpt(b, "damage_per_player",
                "Extra boss damage per player after the first (0.15 = +15%)", 0.15, 0.0, 2.0);
        BOSS_SPEED = doubleOpt(b, "speed_multiplier",
                "Multiplier for the boss's walking speed.", 1.0, 0.5, 2.0);
        BOSS_LIGHT_BROKEN = intOpt(b, "light_broken_seconds",
                "Seconds the boss can be hurt after its light is broken.", 10, 3, 60);
        BOSS_LIGHT_REGEN = intOpt(b, "light_regen_seconds",
                "Seconds until its light comes back after that window.", 12, 3, 120);
        BOSS_REBELLION_EVERY = intOpt(b, "rebellion_seconds",
                "Seconds between the boss's Stand Rebellion.", 40, 10, 300);
        // Clears the builder's current section. Calling add before the next push would look up a
        // null section and throw a NullPointerException.
        b.pop();

        section = "rome"; b.push(section);
        ROME_MOB_CAP = intOpt(b, "mob_cap",
                "Most hostile mobs the street spawner keeps alive inside one Rome.", 14, 0, 40);
        ROME_MAX_STANDS = intOpt(b, "max_stands_near",
                "Most mobs with a Stand near a player (Stands cost the most FPS).", 8, 0, 40);
        ROME_STAND_CHANCE = doubleOpt(b, "stand_chance",
                "Chance (0-1) that a mob spawned in Rome gets a Stand.", 1.0, 0.0, 1.0);
        ROME_PROTECTION = boolOpt(b, "protection",
                "Only players and their Stands can break Rome: no explosions, fire or mob Stands. " +
                "Mobs never grief it or pick up items there.", true);
        b.pop();

        section = "mechanics"; b.push(section);
        REQUIEM_SWAPS_PLAYERS = boolOpt(b, "requiem_swaps_players",
                "The boss's Requiem swaps the bodies (skin and inventory) of players in pairs.", true);
        REQUIEM_SWAPS_INVENTORY = boolOpt(b, "requiem_swaps_inventory",
                "When the boss's Requiem swaps bodies, the inventories are swapped too. " +
                "Off: only the skins change.", true);
        DIAVOLO = boolOpt(b, "diavolo",
                "At 25% health, Diavolo arrives with King Crimson to take the Arrow: everyone against everyone.", true);
        DIAVOLO_HEALTH = intOpt(b, "diavolo_health", "Diavolo's health.", 300, 50, 3000);
        DIAVOLO_STEAL_DELAY = intOpt(b, "diavolo_steal_delay",
                "Seconds Diavolo waits after the boss's light breaks before stealing its Arrow " +
                "(the players get that time first).", 3, 0, 30);
        ARROW_STEAL = boolOpt(b, "arrow_steal",
                "With its light broken, the boss's Arrow can be snatched " +
                "(right-click it or hit its left hand); without it, it goes berserk.", true);
        ARROW_USES = intOpt(b, "arrow_uses",
                "Times you can transform into Requiem with the Arrow before only its tip is left " +
                "(you get it when you take the Arrow out): JCraft's Requiem Arrow. 0 = it never wears out.", 8, 0, 100);
        ULTIMATE_MUTATES = boolOpt(b, "ultimate_mutates",
                "Silver Chariot Requiem's Ultimate turns some sleeping mobs into their variants for a while.", true);
        MOBS_GET_REQUIEM = boolOpt(b, "mobs_get_requiem",
                "Mobs that JCraft gives a Stand when they spawn can also get Silver Chariot Requiem " +
                "(as one more Stand in the pool).", false);
        ARROW_HOLDER_DAMAGE = doubleOpt(b, "arrow_holder_damage",
                "While a player holds the boss's Arrow, the boss goes after that player and deals " +
                "them this much more damage (every player can still hurt it).", 1.5, 1.0, 5.0);
        ARROW_CHOOSES_CHANCE = doubleOpt(b, "arrow_chooses_chance",
                "Chance (0-1) that the thrown Requiem Arrow awakens a random Stand in someone without " +
                "one; otherwise it rejects them with a heavy hit.", 0.5, 0.0, 1.0);
        ARROW_REJECT_DAMAGE = doubleOpt(b, "arrow_reject_damage",
                "Extra damage when the thrown Requiem Arrow rejects someone (2 = one heart).", 8.0, 0.0, 40.0);
        GUARDIAN_REACH = doubleOpt(b, "guardian_reach",
                "How far Silver Chariot Requiem hits while it is the Arrow Guardian, in blocks.", 4.0, 1.0, 12.0);
        GUARDIAN_ORBIT = doubleOpt(b, "guardian_orbit",
                "Radius of the circles the Arrow Guardian walks around its user, in blocks.", 4.0, 1.5, 12.0);
        b.pop();

        section = "turtle"; b.push(section);
        TURTLE_SHELTER = boolOpt(b, "shelter",
                "Sneak + right-click the turtle on the ground to shrink into its room, where the boss can't reach you.", true);
        TURTLE_SHELTER_SECONDS = intOpt(b, "shelter_seconds",
                "Seconds you can stay inside the turtle.", 30, 5, 600);
        TURTLE_SHELTER_COOLDOWN = intOpt(b, "shelter_cooldown",
                "Seconds to wait after leaving before entering again.", 60, 0, 600);
        TURTLE_SWAPS = boolOpt(b, "swaps_bodies",
                "With 2 or more players, at each boss Requiem Polnareff may take the body of whoever " +
                "carries the turtle: that player becomes the turtle and Polnareff hunts the boss with " +
                "their Stand for 35 s.", true);
        TURTLE_SWAP_CHANCE = doubleOpt(b, "swap_chance",
                "Chance (0-1) that Polnareff swaps bodies at each boss Requiem.", 0.35, 0.0, 1.0);
        TURTLE_FRIDGE_REFILL = intOpt(b, "fridge_refill",
                "Seconds for the fridge to restock one item (holds up to 4).", 60, 5, 1200);
        b.pop();

        section = "laptop"; b.push(section);
        LAPTOP_JCRAFT_STRUCTURES = boolOpt(b, "jcraft_structures",
                "The Passione Laptop also looks for JCraft structures " +
                "(each new search runs in the background, 0.5-2 s each).", true);
        b.pop();
        // Loads the file during build, so every shared holder above already holds its file value
        // once this returns, and the client file has not been touched yet.
        COMMON_SPEC = b.build("jcraft_scr-common.toml");

        client = true;
        Builder c = new Builder();
        section = "fog"; c.push(section);
        FOG_PARTICLES = boolOpt(c, "particles",
                "Drifting fog particles in Rome (turn off for more FPS).", true);
        FOG_DISTANCE = intOpt(c, "distance",
                "How far you can see inside Rome's fog, in blocks.", 32, 8, 128);
        FOG_SHADER_VEIL = intOpt(c, "shader_veil",
                "Fog veil drawn over the screen in Rome when a shader pack is on " +
                "(shaders ignore normal fog). 0 = off.", 45, 0, 90);
        FOG_SHADER_DEPTH = intOpt(c, "shader_depth",
                "Opacity of the distance-based fog when a shader pack is active. 0 = off.", 90, 0, 100);
        // Still limited to 0..3 by IntValue.parse, but it skips OPTIONS because it does not go
        // through intOpt.
        FOG_SHADER_DEPTH_STAGE = c.add("shader_depth_stage",
                "Forge diagnostic stage: 0 = after translucent blocks, 1 = after particles, " +
                "2 = after weather. Legacy 3 uses 0.",
                new IntValue(0, 0, 3));
        c.pop();

        section = "music"; c.push(section);
        MUSIC = boolOpt(c, "enabled",
                "The addon's own music: boss fight, Diavolo, inside the turtle and Rome's fog (uses the Music volume).", true);
        c.pop();

        section = "stand"; c.push(section);
        STAND_SHADOW = boolOpt(c, "shadow",
                "The long shadow under Silver Chariot Requiem.", true);
        c.pop();

        section = "laptop_map"; c.push(section);
        LAPTOP_RECORD_TERRAIN = boolOpt(c, "record_terrain",
                "Paint the terrain you explore for the laptop's map (off saves a little performance).", true);
        LAPTOP_MINIMAP_WITH_MAP_MODS = boolOpt(c, "minimap_with_map_mods",
                "Also show the laptop's own minimap when JourneyMap or Xaero's Minimap is installed " +
                "(the laptop's icons already appear on their map).", false);
        c.pop();

        section = "hud"; c.push(section);
        MINIMAP = boolOpt(c, "minimap",
                "Show the Passione Laptop minimap (G with the laptop in hand turns it on and off).", true);
        MINIMAP_STYLE = enumOpt(c, "minimap_style",
                "Shape of the Passione Laptop minimap: ROUND or SQUARE.", MinimapStyle.ROUND);
        MINIMAP_SCALE = doubleOpt(c, "minimap_scale",
                "Size of the minimap (1.0 = 96 pixels).", 1.0, 0.5, 2.0);
        MINIMAP_CORNER = enumOpt(c, "minimap_corner",
                "Screen corner where the minimap goes.", MinimapCorner.TOP_RIGHT);
        c.pop();
        // The client file is read the same way as the shared one. Because client is true here,
        // every Option recorded in this block is flagged client-only.
        CLIENT_SPEC = c.build("jcraft_scr-client.toml");
    }

    // ---- schema plumbing ----------------------------------------------------

    private static IntValue intOpt(Builder b, String name, String comment, int def, int min, int max) {
        // Registers the holder in the builder first, then records it in OPTIONS under the current
        // section, for example "boss.health" with default 500, range 50..5000.
        IntValue v = b.add(name, comment, new IntValue(def, min, max));
        OPTIONS.add(new Option(key(name), v, def, min, max, client));
        return v;
    }

    private static DoubleValue doubleOpt(Builder b, String name, String comment, double def, double min, double max) {
        DoubleValue v = b.add(name, comment, new DoubleValue(def, min, max));
        OPTIONS.add(new Option(key(name), v, def, min, max, client));
        return v;
    }

    /**
     * Enum options have no numeric range, so min and max are recorded as 0.
     */
    private static <E extends Enum<E>> EnumValue<E> enumOpt(Builder b, String name, String comment, E def) {
        EnumValue<E> v = b.add(name, comment, new EnumValue<>(def));
        OPTIONS.add(new Option(key(name), v, def, 0, 0, client));
        return v;
    }

    /**
     * Booleans also get 0 for min and max, and their default is stored boxed as the Option's def.
     */
    private static BooleanValue boolOpt(Builder b, String name, String comment, boolean def) {
        BooleanValue v = b.add(name, comment, new BooleanValue(def));
        OPTIONS.add(new Option(key(name), v, def, 0, 0, client));
        return v;
    }

    /**
     * Uses whatever section was last assigned, e.g. "laptop_map" + "." + "record_terrain".
     */
    private static String key(String name) { return section + "." + name; }

    // ---- convenience --------------------------------------------------------

    public static MinimapStyle minimapStyle() { return MINIMAP_STYLE.get(); }
    /** Reads the current setting of a value holder. */
    public static <T> T get(ConfigValue<T> value) { return value.get(); }

    // ---- the value holders --------------------------------------------------

    public abstract static class ConfigValue<T> {
        final T def;
        T value;
        ConfigValue(T def) { this.def = def; this.value = def; }
        public T get() { return value; }
        public void set(T value) { this.value = value; }
        abstract T parse(String text);
        /**
         * Plain text form used by save(). EnumValue overrides it to add quotes.
         */
        String write() { return String.valueOf(value); }
        /**
         * Null means save() writes no second comment line for this option.
         */
        String hint() { return null; }
    }

    public static final class IntValue extends ConfigValue<Integer> {
        final int min, max;
        IntValue(int def, int min, int max) { super(def); this.min = min; this.max = max; }
        @Override Integer parse(String text) {
            try {
                int v = Integer.parseInt(text);
                // Out-of-range numbers count as invalid, not clamped. "6000" for health returns
                // null, so the value stays at 500.
                return v < min || v > max ? null : v;
            } catch (NumberFormatException e) { return null; }
        }
        @Override String hint() { return "Range: " + min + " ~ " + max; }
    }

    public static final class DoubleValue extends ConfigValue<Double> {
        final double min, max;
        DoubleValue(double def, double min, double max) { super(def); this.min = min; this.max = max; }
        @Override Double parse(String text) {
            try {
                double v = Double.parseDouble(text);
                // Also rejects NaN and Infinity, which parseDouble accepts. Exponent forms such as
                // "1e-1" still parse.
                return !Double.isFinite(v) || v < min || v > max ? null : v;
            } catch (NumberFormatException e) { return null; }
        }
        /**
         * Concatenating doubles gives text such as "Range: 0.1 ~ 5.0".
         */
        @Override String hint() { return "Range: " + min + " ~ " + max; }
    }

    public static final class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(boolean def) { super(def); }
        @Override Boolean parse(String text) {
            // Case-sensitive with no trimming beyond what load() does, so "True" is rejected.
            return text.equals("true") ? Boolean.TRUE : text.equals("false") ? Boolean.FALSE : null;
        }
    }

    public static final class EnumValue<E extends Enum<E>> extends ConfigValue<E> {
        EnumValue(E def) { super(def); }
        @Override E parse(String text) {
            // Removes every quote character, then matches constant names ignoring case, so
            // "\"hard\"" and "Hard" both give HARD.
            String name = text.replace("\"", "");
            // The constants come from the default's enum class, which is why ConfigValue keeps
            // def.
            for (E e : def.getDeclaringClass().getEnumConstants()) {
                if (e.name().equalsIgnoreCase(name)) return e;
            }
            return null;
        }
        /**
         * Writes the name quoted, e.g. "\"NORMAL\"", which parse() accepts back.
         */
        @Override String write() { return "\"" + value.name() + "\""; }
        @Override String hint() {
            StringBuilder sb = new StringBuilder("Allowed Values:");
            for (E e : def.getDeclaringClass().getEnumConstants()) {
                // Ordinal 0 gets a space and the rest a comma, giving "Allowed Values: EASY,
                // NORMAL, HARD".
                sb.append(e.ordinal() == 0 ? " " : ", ").append(e.name());
            }
            return sb.toString();
        }
    }

    /** A loaded group of values from one toml file. */
    public static final class Spec {
        private final String file;
        /**
         * Ordered section name to ordered key/holder map. These are the builder's own map
         * instances, passed in without a copy.
         */
        private final Map<String, Map<String, ConfigValue<?>>> sections;
        /**
         * Keyed by holder, so its size is the number of options in this file. For the shared file
         * that is 34, which load() compares against.
         */
        private final Map<ConfigValue<?>, String> comments;
        Spec(String file, Map<String, Map<String, ConfigValue<?>>> sections, Map<ConfigValue<?>, String> comments) {
            this.file = file; this.sections = sections; this.comments = comments;
        }
        /**
         * Resolved against the platform config folder on every call.
         */
        private Path path() { return Platform.getConfigFolder().resolve(file); }

        @SuppressWarnings({"rawtypes", "unchecked"})
        void load() {
            // first run: no file yet, so it gets written with all comments
            boolean rewrite = true;
            try {
                if (Files.exists(path())) {
                    // Counts each holder at most once, so a key repeated in the file cannot make
                    // up for a missing one.
                    Set<ConfigValue<?>> read = new HashSet<>();
                    Map<String, ConfigValue<?>> section = null;
                    for (String raw : Files.readAllLines(path(), StandardCharsets.UTF_8)) {
                        String line = raw.strip();
                        // Blank lines and whole-line comments are skipped. A trailing comment
                        // after a value is kept and makes that value fail to parse.
                        if (line.isEmpty() || line.startsWith("#")) continue;
                        if (line.startsWith("[") && line.endsWith("]")) {
                            // An unknown header yields null, so every key under it is ignored
                            // until the next known header.
                            section = sections.get(line.substring(1, line.length() - 1).strip());
                            continue;
                        }
                        int eq = line.indexOf('=');
                        // Lines without '=', or lines before any known header, give no holder and
                        // are skipped.
                        ConfigValue v = section == null || eq < 0 ? null
                                : section.get(line.substring(0, eq).strip());
                        // The key is the text before the first '=' and the value is everything
                        // after it, both stripped.
                        Object parsed = v == null ? null : v.parse(line.substring(eq + 1).strip());
                        if (parsed != null) { v.set(parsed); read.add(v); }
                    }
                    // some value missing or invalid: write the file again
                    // so every option shows up, each with its comment and range
                    rewrite = read.size() < comments.size();
                }
            } catch (IOException e) {
                SCRMod.LOGGER.warn("[SCR] Could not read config {}: {}", file, e.toString());
                return; // never overwrite a file we could not read
            }
            // save() writes the holders' current values, so valid entries read above survive the
            // rewrite and rejected ones come back as defaults.
            if (rewrite) save();
        }

        /**
         * Writes each section as a header, then for each key a comment line, an optional hint line
         * and a tab-indented "key = value" line, replacing the whole file.
         */
        public void save() {
            StringBuilder sb = new StringBuilder();
            sections.forEach((name, values) -> {
                // Each header is preceded by a newline to separate sections. The very first one is
                // dropped by substring(1) below.
                sb.append("\n[").append(name).append("]\n");
                values.forEach((key, value) -> {
                    sb.append("\t#").append(comments.get(value)).append('\n');
                    if (value.hint() != null) sb.append("\t#").append(value.hint()).append('\n');
                    sb.append('\t').append(key).append(" = ").append(value.write()).append('\n');
                });
            });
            try {
                // Creates the config folder if needed, so a first run can write the file.
                Files.createDirectories(path().getParent());
                Files.writeString(path(), sb.substring(1), StandardCharsets.UTF_8);
            } catch (IOException e) {
                // A write failure is only logged, and the in-memory values stay as they are.
                SCRMod.LOGGER.warn("[SCR] Could not write config {}: {}", file, e.toString());
            }
        }
    }

    /**
     * Used only inside the static initializer. Call push before add, and pop before the next
     * section.
     */
    private static final class Builder {
        private final Map<String, Map<String, ConfigValue<?>>> sections = new LinkedHashMap<>();
        private final Map<ConfigValue<?>, String> comments = new LinkedHashMap<>();
        private String current;

        void push(String name) {
            current = name;
            // Pushing a name twice reuses its existing map instead of replacing it.
            sections.computeIfAbsent(name, n -> new LinkedHashMap<>());
        }
        void pop() { current = null; }

        <V extends ConfigValue<?>> V add(String name, String comment, V value) {
            // Relies on push having set current. Adding the same holder again would overwrite its
            // comment.
            sections.get(current).put(name, value);
            comments.put(value, comment);
            return value;
        }
        Spec build(String file) {
            Spec spec = new Spec(file, sections, comments);
            // Loading happens here, so a spec is never handed out before its file has been read or
            // created.
            spec.load();
            return spec;
        }
    }
}
