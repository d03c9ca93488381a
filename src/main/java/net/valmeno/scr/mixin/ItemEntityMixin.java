/*
 * Before each item-entity tick, gives a boss arrow or Requiem arrow item the chance to run its own
 * update; if that update returns true, the rest of the tick is cancelled.
 */
package net.valmeno.scr.mixin;

import net.valmeno.scr.item.BossArrowItem;
import net.valmeno.scr.item.RequiemArrowItem;
import net.minecraft.class_1542;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Fabric: Forge's onEntityItemUpdate, the item's own tick of its item entity; true skips the rest of the tick. */
@Mixin(class_1542.class)
public abstract class ItemEntityMixin {
    @Inject(method = "method_5773", at = @At("HEAD"), cancellable = true)
    private void jcraft_scr$itemUpdate(CallbackInfo ci) {
        class_1542 self = (class_1542) (Object) this;
        class_1799 stack = self.method_6983();
        // The boss arrow is checked first; a stack of any other item leaves the tick to run
        // unchanged.
        if (stack.method_7909() instanceof BossArrowItem boss ? boss.onEntityItemUpdate(stack, self)
                : stack.method_7909() instanceof RequiemArrowItem requiem && requiem.onEntityItemUpdate(stack, self)) {
            ci.cancel();
        }
    }
}
