// Stand-in for JCraft's EvolutionItemHandler: using an evolution item (JCraft's Requiem Arrow) with a summoned stand evolves it.
package net.arna.jcraft.common.util;

import dev.architectury.event.CompoundEventResult;
import dev.architectury.event.events.common.InteractionEvent;
import net.arna.jcraft.JCraft;
import net.arna.jcraft.api.component.living.CommonStandComponent;
import net.arna.jcraft.api.registry.JItemRegistry;
import net.arna.jcraft.api.registry.JStandTypeRegistry;
import net.arna.jcraft.api.registry.JStatRegistry;
import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.api.stand.StandType;
import net.arna.jcraft.platform.JComponentPlatformUtils;
import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1799;

public final class EvolutionItemHandler {
    public static void register() {
        InteractionEvent.RIGHT_CLICK_ITEM.register(EvolutionItemHandler::onItemUse);
    }

    private static CompoundEventResult<class_1799> onItemUse(class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        if (player.method_37908().field_9236 || !stack.method_31574(JItemRegistry.REQUIEM_ARROW.get())) return CompoundEventResult.pass();
        CommonStandComponent component = JComponentPlatformUtils.getStandComponent(player);
        StandEntity<?, ?> stand = component.getStand();
        StandType evolved = component.getType() == JStandTypeRegistry.GOLD_EXPERIENCE.get() ? JStandTypeRegistry.GOLD_EXPERIENCE_REQUIEM.get() : null;
        if (stand == null || evolved == null) return CompoundEventResult.pass();
        component.setTypeAndSkin(evolved, component.getSkin(), false);
        if (component.getType() != evolved) return CompoundEventResult.pass();
        stand.method_31472();
        component.setStand(null);
        JCraft.summon(player.method_37908(), player);
        if (!player.method_7337()) stack.method_7934(1);
        player.method_7281(JStatRegistry.STAND_EVOLVED.get());
        return CompoundEventResult.interruptTrue(stack);
    }
}
