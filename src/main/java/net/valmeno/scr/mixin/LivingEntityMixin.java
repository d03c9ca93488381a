/*
 * Adjusts the damage a living entity takes after magic absorption. A sleeping attacker or a
 * reflected hit drops it to zero. Otherwise a stand's damage is attributed to its user and boosted
 * for STAND_BOOST, an arrowless poison barrage is scaled down, and the final amount goes to
 * StandRebellionEffect.reflect.
 */
package net.valmeno.scr.mixin;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.common.util.JUtils;
import net.valmeno.scr.ability.RequiemReflection;
import net.valmeno.scr.ability.RequiemSleepEffect;
import net.valmeno.scr.ability.StandRebellionEffect;
import net.valmeno.scr.registry.SCREffects;
import net.valmeno.scr.stand.SilverChariotRequiemEntity;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_8111;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/** Damage consequences for the authored Requiem effects. */
@Mixin(class_1309.class)
public abstract class LivingEntityMixin {
    @ModifyReturnValue(method = "getDamageAfterMagicAbsorb", at = @At("RETURN"))
    private float jcraft_scr$standDamage(float damage, final class_1282 source,
            final float amount) {
        final class_1309 victim = (class_1309) (Object) this;
        // Damage passes through untouched when field_9236 is set on the victim's level, or when it
        // is zero or negative.
        if (victim.method_37908().field_9236 || damage <= 0.0f) {
            return damage;
        }

        final class_1297 attacker = source.method_5529();
        // Damage of the class_8111.field_42330 type skips both checks. Because of the short
        // circuit, RequiemReflection.onAttacked is only called when the attacker is not asleep.
        if (!source.method_49708(class_8111.field_42330)
                && (RequiemSleepEffect.isAsleep(attacker, SCREffects.REQUIEM_SLEEP.get())
                || RequiemReflection.onAttacked(victim, source, damage))) {
            // A sleeping attacker deals no damage, and a reflected hit is cancelled.
            return 0.0f;
        }
        // A stand with a user counts as that user, so the boost and barrage checks look at whoever
        // owns the stand. Any other attacker, null included, is used as is.
        final class_1297 user = attacker instanceof final StandEntity<?, ?> stand && stand.getUser() != null
                ? stand.getUser() : attacker;

        // For example, 10 damage becomes 13.
        if (user instanceof final class_1309 livingUser && livingUser.method_6059(SCREffects.STAND_BOOST.get())) {
            damage *= 1.3f;
        }

        // Poison barrage without the arrow deals reduced damage.
        if (user instanceof final class_1309 livingUser
                && JUtils.getStand(livingUser) instanceof final SilverChariotRequiemEntity scr
                && !scr.hasArrow()
                && scr.getState() == SilverChariotRequiemEntity.State.POISON_BARRAGE) {
            // Applied after the boost, so 10 damage becomes 13 times NO_ARROW_BARRAGE_DAMAGE when
            // both apply.
            damage *= SilverChariotRequiemEntity.NO_ARROW_BARRAGE_DAMAGE;
        }

        // Receives the fully modified damage; the returned value is not changed by it.
        StandRebellionEffect.reflect(victim, source, damage, SCREffects.STAND_REBELLION.get());
        return damage;
    }
}
