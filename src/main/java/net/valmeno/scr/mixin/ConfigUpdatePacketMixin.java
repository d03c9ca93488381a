/*
 * Wraps JCraft's config update packet handler so that it runs on the server thread and reads its
 * options through SCRJCraftMenu.readServerOptions for the sending player. The outer wrap either
 * calls the handler at once or schedules it on the server with a copied buffer. Both paths go
 * through jcraftScr$handle, which logs a DecoderException as a warning instead of letting it
 * escape. The inner wrap around readOptions turns any RuntimeException thrown while reading into a
 * DecoderException, so read failures reach that same warning.
 */
package net.valmeno.scr.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;

import dev.architectury.networking.NetworkManager;

import io.netty.handler.codec.DecoderException;

import java.util.Set;

import net.arna.jcraft.api.serverconfig.ConfigOption;
import net.arna.jcraft.common.network.c2s.ConfigUpdatePacket;
import net.valmeno.scr.SCRJCraftMenu;
import net.valmeno.scr.SCRMod;
import net.minecraft.class_2540;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Keeps {@code /jconfig} on the server thread and reads its options through
 * SCR's per-player check.
 */
@Mixin(value = ConfigUpdatePacket.class, remap = false)
abstract class ConfigUpdatePacketMixin {
    @WrapMethod(method = "handle")
    private static void jcraftScr$onServerThread(final class_2540 buf, final NetworkManager.PacketContext context, final Operation<Void> original) {
        // A packet whose context player is not a class_3222, or whose player has no server, is
        // dropped without calling the original handler.
        if (!(context.getPlayer() instanceof final class_3222 player) || player.method_5682() == null) {
            return;
        }
        final MinecraftServer server = player.method_5682();
        // When method_18854 reports true, the handler runs directly on the original buffer and no
        // copy is made.
        if (server.method_18854()) {
            jcraftScr$handle(buf, context, original);
        } else {
            // The buffer is released after the handler returns, so work on a copy.
            final class_2540 copy = new class_2540(buf.copy());
            server.execute(() -> {
                try {
                    // The task runs later, so the player is checked again and the handler is
                    // skipped when method_14239 reports true.
                    if (!player.method_14239()) {
                        jcraftScr$handle(copy, context, original);
                    }
                } finally {
                    // Releasing in finally frees the copy whether the handler runs, is skipped or
                    // throws.
                    copy.release();
                }
            });
        }
    }

    /**
     * Only DecoderException is caught, so a refused or malformed packet ends here with a logged
     * message; any other exception still propagates.
     */
    private static void jcraftScr$handle(final class_2540 buf, final NetworkManager.PacketContext context, final Operation<Void> original) {
        try {
            original.call(buf, context);
        } catch (DecoderException exception) {
            SCRMod.LOGGER.warn("[SCR] /jconfig rechazado: {}", exception.getMessage());
        }
    }

    /**
     * Reads the options through SCR's check for the sending player; any failure
     * while reading is reported as a {@link DecoderException}.
     */
    @WrapOperation(method = "handle",
        at = @At(value = "INVOKE", target = "Lnet/arna/jcraft/common/config/JServerConfig;readOptions"))
    private static Set<ConfigOption> jcraftScr$readAuthorized(final class_2540 buf,
            final Operation<Set<ConfigOption>> original,
            @Local(argsOnly = true) final NetworkManager.PacketContext context) {
        // The cast holds because handle is only reached through jcraftScr$onServerThread, which
        // checked the player type. The read is deferred in a lambda and happens only if
        // readServerOptions invokes it.
        return SCRJCraftMenu.readServerOptions((class_3222) context.getPlayer(), () -> {
            try {
                return original.call(buf);
            } catch (final RuntimeException e) {
                // Rewrapping lets jcraftScr$handle catch the failure and log it.
                throw new DecoderException(e);
            }
        });
    }
}
