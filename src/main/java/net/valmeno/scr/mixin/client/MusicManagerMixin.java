/*
 * Hooks the head of tick in class_1142 so SCRMusic.tick() runs first on every call and decides
 * whether the class's own tick runs. When it returns true, the held class_1113 is passed once to
 * method_4870 on the result of method_1483. The field is then cleared and the original body is
 * skipped. When it returns false, tick runs unchanged.
 */
package net.valmeno.scr.mixin.client;

import net.valmeno.scr.client.SCRMusic;
import net.minecraft.class_1113;
import net.minecraft.class_1142;
import net.minecraft.class_310;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1142.class)
public abstract class MusicManagerMixin {

    @Shadow
    @Final
    private class_310 field_5575;

    @Shadow
    @Nullable
    private class_1113 field_5574;

    // Mientras SCRMusic controla la música, detiene la pista vanilla y salta el tick
    @Inject(method = "tick", at = @At("HEAD"), cancellable = true)
    private void jcraftScr$music(CallbackInfo ci) {
        if (!SCRMusic.tick()) {
            return;
        }

        if (field_5574 != null) {
            this.field_5575.method_1483().method_4870(this.field_5574);
            // Nulling the field means later ticks under SCRMusic skip this block.
            this.field_5574 = null;
        }

        // Cancelling at HEAD skips the entire original tick body for this call.
        ci.cancel();
    }
}
