package net.valmeno.scr;

import com.mojang.logging.LogUtils;

import dev.architectury.event.events.common.TickEvent;
import dev.architectury.platform.Platform;

import net.valmeno.scr.dev.SCRLootTest;
import net.valmeno.scr.mixin.RangedAttributeAccessor;
import net.valmeno.scr.net.SCRNet;
import net.valmeno.scr.registry.SCRBlocks;
import net.valmeno.scr.registry.SCREffects;
import net.valmeno.scr.registry.SCREntityTypes;
import net.valmeno.scr.registry.SCRItems;
import net.valmeno.scr.registry.SCRMoveActionTypes;
import net.valmeno.scr.registry.SCRMoveTypes;
import net.valmeno.scr.registry.SCRParticles;
import net.valmeno.scr.registry.SCRSounds;
import net.valmeno.scr.registry.SCRStandTypes;
import net.valmeno.scr.registry.SCRTriggers;
import net.valmeno.scr.registry.SCRWorldgen;
import net.valmeno.scr.shelter.TurtleShelter;
import net.minecraft.class_1329;
import net.minecraft.class_2960;
import net.minecraft.class_5134;

import org.slf4j.Logger;

/**
 * Punto de entrada común de SCR, complemento de JCraft.
 */
public final class SCRMod {

    public static final String MOD_ID = "jcraft_scr";
    public static final Logger LOGGER = LogUtils.getLogger();

    private SCRMod() {
    }

    /** Arranque común: registros, eventos y red. */
    public static void init() {
        SCREntityTypes.REGISTRY.register();
        SCRStandTypes.REGISTRY.register();
        SCRMoveActionTypes.REGISTRY.register();
        SCRMoveTypes.REGISTRY.register();
        SCRParticles.REGISTRY.register();
        SCRSounds.REGISTRY.register();
        SCREffects.REGISTRY.register();
        SCRBlocks.REGISTRY.register();
        SCRBlocks.ENTITIES.register();
        SCRItems.REGISTRY.register();
        SCRWorldgen.STRUCTURE_TYPES.register();
        SCRWorldgen.PIECE_TYPES.register();
        SCRTriggers.register();
        TickEvent.SERVER_POST.register(TurtleShelter::onServerTick);
        // Attributes are registered after the entity type registry has been registered.
        SCREntityTypes.registerAttributes();

        SCRNet.registerCommon();

        // solo en desarrollo
        if (Platform.isDevelopmentEnvironment()) {
            SCRLootTest.register();
        }

        // sube el techo de la salud máxima a 100000
        class_1329 maxHealth = (class_1329) class_5134.field_23716;
        // Raised only when the current ceiling is below 100000, so a higher ceiling is kept.
        if (maxHealth.method_35062() < 100_000.0) {
            ((RangedAttributeAccessor) maxHealth).jcraft_scr$setMaxValue(100_000.0);
        }
    }

    /** Pestaña de creativo de JCraft ({@code jcraft:general}). */
    public static final class_2960 CREATIVE_TAB = new class_2960("jcraft", "general");

    /** Con {@code -Dscr.autotest} las trazas de habilidades salen a {@code INFO}. */
    private static final boolean AUTOTEST = System.getProperty("scr.autotest") != null;

    /** Traza de una habilidad. {@code INFO} bajo {@code -Dscr.autotest}, {@code DEBUG} en el resto. */
    public static void ability(String message, Object... args) {
        // AUTOTEST is read once when the class initialises. Setting the property later has no
        // effect.
        if (AUTOTEST) {
            // The prefix is joined to the format string, so {} placeholders in message still take
            // args.
            LOGGER.info("[SCR] " + message, args);
        } else {
            LOGGER.debug("[SCR] " + message, args);
        }
    }

    public static class_2960 id(String path) {
        // Every id built here uses the jcraft_scr namespace.
        return new class_2960(MOD_ID, path);
    }
}
