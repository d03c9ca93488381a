package net.valmeno.scr.mixin;

import java.util.List;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.valmeno.scr.ability.RequiemSouls;
import net.valmeno.scr.fabric.SCRData;
import net.valmeno.scr.fabric.SCRServerEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_4048;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Fabric, en cada entidad: los datos persistentes de SCR (SCRData, guardados con la entidad), el
 * tamaño de los cuerpos cambiados y la recogida de los drops de una muerte.
 */
@Mixin(class_1297.class)
public abstract class EntityMixin implements SCRData, SCRServerEvents.DropCapture {
    @Unique
    private static final String JCRAFT_SCR$KEY = "jcraft_scr_data";
    @Shadow
    private class_4048 field_18065;
    @Shadow
    private float field_18066;
    @Unique
    private class_2487 jcraft_scr$data = new class_2487();
    @Unique
    private List<class_1542> jcraft_scr$drops;

    @Override
    public class_2487 jcraft_scr$data() {
        return jcraft_scr$data;
    }

    @Override
    public void jcraft_scr$captureDrops(List<class_1542> drops) {
        jcraft_scr$drops = drops;
    }

    /** Saved with the entity's own data (saveWithoutId), as Forge keeps its persistent data. */
    @Inject(method = "method_5647", at = @At("RETURN"))
    private void jcraft_scr$save(class_2487 tag, CallbackInfoReturnable<class_2487> cir) {
        if (!jcraft_scr$data.method_33133()) {
            tag.method_10566(JCRAFT_SCR$KEY, jcraft_scr$data.method_10553());
        }
    }

    @Inject(method = "method_5651", at = @At("RETURN"))
    private void jcraft_scr$load(class_2487 tag, CallbackInfo ci) {
        if (tag.method_10573(JCRAFT_SCR$KEY, 10)) {
            jcraft_scr$data = tag.method_10562(JCRAFT_SCR$KEY).method_10553();
        }
    }

    /** Forge's EntityEvent.Size: the swapped body's size and eye height replace the computed ones. */
    @Inject(method = "method_18382", at = @At("TAIL"))
    private void jcraft_scr$resize(CallbackInfo ci) {
        class_1297 self = (class_1297) (Object) this;
        RequiemSouls.Body body = SCRServerEvents.onSize(self, self.method_18376());
        if (body != null) {
            field_18065 = body.size();
            field_18066 = body.eyeHeight();
            // The box follows the new size.
            self.method_5814(self.method_23317(), self.method_23318(), self.method_23321());
        }
    }

    /** While a death's drops are gathered, a spawned item goes to the list instead of the level. */
    @WrapOperation(method = "method_5699",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1937;method_8649(Lnet/minecraft/class_1297;)Z"))
    private boolean jcraft_scr$captureDrop(class_1937 level, class_1297 item, Operation<Boolean> original) {
        if (jcraft_scr$drops == null) {
            return original.call(level, item);
        }
        jcraft_scr$drops.add((class_1542) item);
        return true;
    }
}
