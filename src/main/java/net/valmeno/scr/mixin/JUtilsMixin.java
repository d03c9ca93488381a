package net.valmeno.scr.mixin;

import java.util.function.Predicate;

import net.arna.jcraft.common.util.JUtils;
import net.valmeno.scr.world.RomeProtection;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Rome's protection, enforced at the gate Stand block destruction passes through.
 *
 * <p>{@code mayAlter} answers {@code false} for protected positions in Rome
 * when the user is not a player; players are not restricted here.
 */
@Mixin(value = JUtils.class, remap = false)
public abstract class JUtilsMixin {
    /**
     * Both descriptors are listed so mayAlter matches under either naming; require = 1 fails
     * loading unless one of them is found.
     */
    @Inject(
        method = {
            "mayAlter(Lnet/minecraft/world/level/Level;Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/core/BlockPos;Ljava/util/function/Predicate;Z)Z",
            "mayAlter(Lnet/minecraft/class_1937;Lnet/minecraft/class_1309;Lnet/minecraft/class_2338;Ljava/util/function/Predicate;Z)Z"
        },
        at = @At("HEAD"),
        cancellable = true,
        require = 1
    )
    private static void jcraft_scr$protectRome(final class_1937 level, final class_1309 user, final class_2338 pos, final Predicate<class_2680> pred, final boolean checkMayBuild, final CallbackInfoReturnable<Boolean> cir) {
        // A null position or a level that is not a class_3218 leaves mayAlter to its own logic.
        if (pos == null || !(level instanceof final class_3218 server)) {
            return;
        }
        // Only class_1657 users are skipped, so a null user still reaches the Rome check.
        if (user instanceof class_1657) {
            return;
        }
        if (RomeProtection.blocksBreak(server, pos)) {
            // Only ever forces false; for unprotected positions the original result stands.
            cir.setReturnValue(false);
        }
    }
}
