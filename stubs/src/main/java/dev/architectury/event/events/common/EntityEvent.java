// Stand-in for Architectury's EntityEvent: entity events (fired by the host).
package dev.architectury.event.events.common;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;
import dev.architectury.event.EventResult;
import net.minecraft.class_1297;
import net.minecraft.class_1937;

public interface EntityEvent {
    /** An entity is about to join a level; interruptFalse keeps it out. */
    Event<Add> ADD = EventFactory.createEventResult();

    interface Add {
        EventResult add(class_1297 entity, class_1937 level);
    }
}
