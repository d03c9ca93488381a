package net.valmeno.scr.mixin;

import java.util.ArrayList;
import java.util.List;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.valmeno.scr.fabric.SCRServerEvents;
import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1890;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Fabric: the living-entity events that neither Architectury nor Fabric API has (tick, death drops). */
@Mixin(class_1309.class)
public abstract class LivingEntityEventsMixin {
    @Shadow
    protected int field_6238;

    /** Forge's LivingTickEvent: the start of every living entity's tick, on both sides. */
    @Inject(method = "method_5773", at = @At("HEAD"))
    private void jcraft_scr$tick(CallbackInfo ci) {
        SCRServerEvents.onLivingTick((class_1309) (Object) this);
    }

    /**
     * Forge's LivingDropsEvent: what dropAllDeathLoot spawns is gathered, the handlers see the
     * list, then it joins the level.
     */
    @WrapOperation(method = "method_6078",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1309;method_16080(Lnet/minecraft/class_1282;)V"))
    private void jcraft_scr$drops(class_1309 self, class_1282 source, Operation<Void> original) {
        List<class_1542> drops = new ArrayList<>();
        SCRServerEvents.DropCapture capture = (SCRServerEvents.DropCapture) self;
        capture.jcraft_scr$captureDrops(drops);
        try {
            original.call(self, source);
        } finally {
            capture.jcraft_scr$captureDrops(null);
        }
        // As vanilla: Looting counts only for a player's kill, a recent hit only for a player's.
        int looting = source.method_5529() instanceof class_1657 killer ? class_1890.method_8226(killer) : 0;
        SCRServerEvents.onDrops(self, field_6238 > 0, looting, drops);
        SCRServerEvents.onBossDrops(self, drops);
        drops.forEach(self.method_37908()::method_8649);
    }
}
