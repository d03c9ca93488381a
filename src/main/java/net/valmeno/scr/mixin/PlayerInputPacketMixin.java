package net.valmeno.scr.mixin;

import net.arna.jcraft.api.attack.enums.MoveInputType;
import net.arna.jcraft.common.network.c2s.PlayerInputPacket;
import net.valmeno.scr.item.PassioneComputerItem;
import net.valmeno.scr.item.RequiemArrowItem;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Intercepts stand move inputs for SCR's items. */
@Mixin(value = PlayerInputPacket.class, remap = false)
public abstract class PlayerInputPacketMixin {
    /**
     * Consumes a toss while the Requiem arrow forbids it, and SPECIAL2 while the
     * Passione computer is held.
     */
    @Inject(method = "initStandOrSpecMove", at = @At("HEAD"), cancellable = true)
    private static void jcraft_scr$blockItemInputs(final class_3222 player, final MoveInputType type, final CallbackInfoReturnable<Boolean> cir) {
        // Returning true at HEAD ends the input before the upstream move starts. The toss check
        // comes first, and all other inputs fall through unchanged.
        if (type == MoveInputType.TOSS && RequiemArrowItem.blocksToss(player)) {
            cir.setReturnValue(true);
        } else if (type == MoveInputType.SPECIAL2 && PassioneComputerItem.inHand(player)) {
            cir.setReturnValue(true);
        }
    }

}
