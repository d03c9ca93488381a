/*
 * Adds a Requiem arrow path to JCraft's evolution item handler. At the head, a server player using
 * a Requiem arrow with a summoned Silver Chariot starts an EvolvingChariotEntity toward Silver
 * Chariot Requiem, spends one arrow outside creative mode, records the stat, arrow flags and
 * trigger, and cancels the upstream body. Other cases run upstream, where the skin,
 * post-setTypeAndSkin and return hooks cover its own change to Silver Chariot Requiem. The static
 * wear field carries the computed wear from the head hook to the return hook, which resets it to
 * zero.
 */
package net.valmeno.scr.mixin;

import dev.architectury.event.CompoundEventResult;

import net.arna.jcraft.api.component.living.CommonStandComponent;
import net.arna.jcraft.api.registry.JStandTypeRegistry;
import net.arna.jcraft.api.registry.JStatRegistry;
import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.api.stand.StandType;
import net.arna.jcraft.common.util.EvolutionItemHandler;
import net.arna.jcraft.platform.JComponentPlatformUtils;
import net.valmeno.scr.entity.EvolvingChariotEntity;
import net.valmeno.scr.item.RequiemArrowItem;
import net.valmeno.scr.registry.SCRStandTypes;
import net.valmeno.scr.registry.SCRTriggers;
import net.valmeno.scr.stand.SilverChariotRequiemEntity;
import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Hooks the Requiem arrow into JCraft's evolution item handling: a Silver
 * Chariot user evolves into Silver Chariot Requiem.
 */
@Mixin(value = EvolutionItemHandler.class, remap = false)
public abstract class EvolutionItemHandlerMixin {
    /** Arrow wear carried from the start of the item use to its end. */
    @Unique private static int jcraft_scr$wear;

    /**
     * Runs before the upstream handler. It ends in one of three ways: with no return value so
     * upstream runs, with pass when the evolution cannot start, or with interruptTrue after a
     * successful start.
     */
    @Inject(method = "onItemUse", at = @At("HEAD"), cancellable = true)
    private static void jcraft_scr$animeEvolution(
            final class_1657 player, final class_1268 hand,
            final CallbackInfoReturnable<CompoundEventResult<class_1799>> cir) {
        final class_1799 stack = player.method_5998(hand);
        if (!(player instanceof class_3222 sp)
                || !(stack.method_7909() instanceof RequiemArrowItem)) {
            // Only server players using a Requiem arrow are handled here.
            return;
        }

        // The arrow's current wear plus one for this use when wear is tracked. For example, wear 2
        // with maxUses 5 gives 3, while maxUses 0 keeps it at 2.
        jcraft_scr$wear = RequiemArrowItem.wear(stack) + (RequiemArrowItem.maxUses() > 0 ? 1 : 0);

        // Any stand other than a summoned Silver Chariot falls through to the upstream handling.
        final CommonStandComponent comp = JComponentPlatformUtils.getStandComponent(player);
        final StandEntity<?, ?> stand = comp.getStand();
        // A missing stand returns before EvolvingChariotEntity.start is called, so that method
        // never receives null from here.
        if (comp.getType() != JStandTypeRegistry.SILVER_CHARIOT.get() || stand == null) {
            return;
        }
        // A refused start still cancels upstream with pass, so the arrow is neither spent nor
        // handed to JCraft's own evolution.
        if (!EvolvingChariotEntity.start(sp, stand, SCRStandTypes.SILVER_CHARIOT_REQUIEM.get())) {
            cir.setReturnValue(CompoundEventResult.pass());
            return;
        }
        SilverChariotRequiemEntity.setUserArrowWear(player, jcraft_scr$wear);

        // method_7337 guards the decrement; when it reports true, the stack keeps its count.
        if (!player.method_7337()) {
            stack.method_7934(1);
        }

        player.method_7281(JStatRegistry.STAND_EVOLVED.get());
        SilverChariotRequiemEntity.setUserHasArrow(player, true);
        SCRTriggers.fire(player, "requiem");

        // The result carries the same stack, and setting it cancels the upstream body.
        cir.setReturnValue(CompoundEventResult.interruptTrue(stack));
    }

    /** Silver Chariot Requiem always starts with the default skin. */
    @ModifyArg(method = "onItemUse",
            at = @At(value = "INVOKE",
                     target = "Lnet/arna/jcraft/api/component/living/CommonStandComponent;setTypeAndSkin(Lnet/arna/jcraft/api/stand/StandType;IZ)V"),
            index = 1)
    private static int jcraft_scr$defaultSkin(final StandType type, final int skin, final boolean loading) {
        // Index 1 is the int skin argument; every other type keeps the skin chosen upstream.
        return type == SCRStandTypes.SILVER_CHARIOT_REQUIEM.get() ? 0 : skin;
    }

    /**
     * After a use that ended in Silver Chariot Requiem, records that the user
     * holds the arrow and its wear.
     */
    @Inject(method = "onItemUse", at = @At("RETURN"))
    private static void jcraft_scr$withArrow(final class_1657 player, final class_1268 hand,
            final CallbackInfoReturnable<CompoundEventResult<class_1799>> cir) {
        // Only an interrupting result that left the user as Silver Chariot Requiem records the
        // arrow. This uses the wear computed at the head, which is zero if the head hook returned
        // before computing it.
        if (cir.getReturnValue().interruptsFurtherEvaluation()
                && JComponentPlatformUtils.getStandComponent(player).getType()
                == SCRStandTypes.SILVER_CHARIOT_REQUIEM.get()) {
            SilverChariotRequiemEntity.setUserHasArrow(player, true);
            SilverChariotRequiemEntity.setUserArrowWear(player, jcraft_scr$wear);
        }
        // Clearing here stops a stale wear from reaching a later use.
        jcraft_scr$wear = 0;
    }

    /**
     * Fires right after upstream sets the stand type, so an evolution done by JCraft's own path
     * also grants the requiem trigger; the head path fires it separately.
     */
    @Inject(method = "onItemUse",
            at = @At(value = "INVOKE", shift = At.Shift.AFTER,
                     target = "Lnet/arna/jcraft/api/component/living/CommonStandComponent;setTypeAndSkin(Lnet/arna/jcraft/api/stand/StandType;IZ)V"))
    private static void jcraft_scr$requiemAdvancement(final class_1657 player, final class_1268 hand,
            final CallbackInfoReturnable<CompoundEventResult<class_1799>> cir) {
        if (JComponentPlatformUtils.getStandComponent(player).getType()
                == SCRStandTypes.SILVER_CHARIOT_REQUIEM.get()) {
            SCRTriggers.fire(player, "requiem");
        }
    }
}
