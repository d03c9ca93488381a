// Stand-in for Architectury's EntityEvent: entity events (fired by the host).
package dev.architectury.event.events.common;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;
import dev.architectury.event.EventResult;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1917;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_3730;

public interface EntityEvent {
    /** An entity is about to join a level; interruptFalse keeps it out. */
    Event<Add> ADD = EventFactory.createEventResult();
    /** A living entity is about to die (start of die); interruptFalse keeps it alive. */
    Event<LivingDeath> LIVING_DEATH = EventFactory.createEventResult();
    /** A living entity is hurt (start of hurt, server); interruptFalse cancels the hit. */
    Event<LivingHurt> LIVING_HURT = EventFactory.createEventResult();
    /** A mob is about to spawn; interruptFalse cancels the spawn. */
    Event<LivingCheckSpawn> LIVING_CHECK_SPAWN = EventFactory.createEventResult();

    interface Add {
        EventResult add(class_1297 entity, class_1937 level);
    }

    interface LivingDeath {
        EventResult die(class_1309 entity, class_1282 source);
    }

    interface LivingHurt {
        EventResult hurt(class_1309 entity, class_1282 source, float amount);
    }

    interface LivingCheckSpawn {
        EventResult canSpawn(class_1309 entity, class_1936 world, double x, double y, double z, class_3730 type, class_1917 spawner);
    }
}
