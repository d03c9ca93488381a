// Stand-in for Fabric API's AttackEntityCallback: a player attacks an entity (fired on the client and on the server; the first non-PASS result wins).
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.*;
import org.jetbrains.annotations.Nullable;

public interface AttackEntityCallback {
    Event<AttackEntityCallback> EVENT = EventFactory.createArrayBacked(AttackEntityCallback.class, listeners -> (player, level, hand, entity, hit) -> {
        for (AttackEntityCallback l : listeners) {
            class_1269 r = l.interact(player, level, hand, entity, hit);
            if (r != class_1269.field_5811) return r;
        }
        return class_1269.field_5811;
    });

    class_1269 interact(class_1657 player, class_1937 level, class_1268 hand, class_1297 entity, @Nullable class_3966 hit);
}
