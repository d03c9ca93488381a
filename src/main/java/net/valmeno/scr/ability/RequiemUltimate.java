package net.valmeno.scr.ability;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.valmeno.scr.SCRConfig;
import net.valmeno.scr.SCRMod;
import net.valmeno.scr.platform.SCRPlatform;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

/**
 * Mutaciones tras el Ultimate de Silver Chariot Requiem: al despertar, algunos mobs dormidos se
 * vuelven su variante durante un tiempo y luego vuelven a ser lo que eran. La hora de la vuelta
 * y el mob original se guardan en los datos de la variante, así que la vuelta sobrevive a una
 * recarga.
 */
public final class RequiemUltimate {
    // {revert: game time, from: the original mob saved with its id}
    private static final String KEY = "jcraft_scr_mutated";
    private static final Map<String, String> VARIANTS = Map.of(
            "zombie", "husk", "skeleton", "stray", "spider", "cave_spider", "cow", "mooshroom",
            "slime", "magma_cube", "piglin", "zombified_piglin", "villager", "zombie_villager",
            "hoglin", "zoglin", "horse", "skeleton_horse");

    private record Pending(class_3218 level, class_1308 mob, long at, int revertTicks) {}

    private static final List<Pending> PENDING = new ArrayList<>();

    private RequiemUltimate() {
    }

    public static void schedule(class_3218 level, List<class_1309> sleepers, int sleepTicks, float mutationChance, int revertTicks) {
        if (!SCRConfig.ULTIMATE_MUTATES.get()) return;
        for (class_1309 e : sleepers) {
            if (e instanceof class_1308 mob && variant(mob) != null && !SCRPlatform.data(mob).method_10545(KEY)
                    && level.field_9229.method_43057() < mutationChance) {
                PENDING.add(new Pending(level, mob, level.method_8510() + sleepTicks, revertTicks));
            }
        }
    }

    /** Jefes y jugadores en creativo o espectador: ni duermen ni cambian de alma. */
    public static boolean immune(class_1297 entity) {
        return BossImmunity.isBoss(entity) || entity instanceof class_1657 p && (p.method_7337() || p.method_7325());
    }

    /** Los que despiertan se vuelven su variante. */
    public static void tick(MinecraftServer server) {
        PENDING.removeIf(p -> {
            if (p.level().method_8510() < p.at()) return false;
            if (p.mob().method_5805() && !p.mob().method_31481()) mutate(p);
            return true;
        });
    }

    private static void mutate(Pending p) {
        class_1308 mob = p.mob();
        class_2487 from = new class_2487();
        class_1299<?> type = variant(mob);
        if (type == null || !mob.method_5662(from) || !(type.method_5883(p.level()) instanceof class_1308 variant)) return;
        class_2487 tag = new class_2487();
        tag.method_10544("revert", p.level().method_8510() + p.revertTicks());
        tag.method_10566("from", from);
        SCRPlatform.data(variant).method_10566(KEY, tag);
        replace(p.level(), mob, variant);
        SCRMod.ability("Requiem: {} se vuelve {}", mob.method_5477().getString(), variant.method_5477().getString());
    }

    /** La variante vuelve a ser el mob original cuando llega su hora (también tras recargarla). */
    public static void tickMutated(class_1309 entity) {
        if (!(entity.method_37908() instanceof class_3218 level) || !SCRPlatform.data(entity).method_10545(KEY)) return;
        class_2487 tag = SCRPlatform.data(entity).method_10562(KEY);
        if (level.method_8510() < tag.method_10537("revert")) return;
        SCRPlatform.data(entity).method_10551(KEY);
        class_1299.method_5892(tag.method_10562("from"), level).ifPresent(original -> replace(level, entity, original));
    }

    private static void replace(class_3218 level, class_1297 old, class_1297 made) {
        made.method_5808(old.method_23317(), old.method_23318(), old.method_23321(), old.method_36454(), old.method_36455());
        old.method_31472();
        level.method_8649(made);
        level.method_14199(class_2398.field_11251, made.method_23317(), made.method_23318() + made.method_17682() / 2,
                made.method_23321(), 20, 0.3, 0.5, 0.3, 0.02);
    }

    private static class_1299<?> variant(class_1297 mob) {
        class_2960 id = class_7923.field_41177.method_10221(mob.method_5864());
        String to = id == null || !id.method_12836().equals("minecraft") ? null : VARIANTS.get(id.method_12832());
        return to == null ? null : class_7923.field_41177.method_17966(new class_2960(to)).orElse(null);
    }

    public static void forget() {
        PENDING.clear();
    }
}
