// Stand-in for Architectury's LifecycleEvent: server lifecycle events (fired by the host).
package dev.architectury.event.events.common;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;
import net.minecraft.server.MinecraftServer;

public interface LifecycleEvent {
    Event<ServerState> SERVER_STARTED = EventFactory.createLoop();
    Event<ServerState> SERVER_STOPPING = EventFactory.createLoop();
    Event<ServerState> SERVER_STOPPED = EventFactory.createLoop();

    interface ServerState {
        void stateChanged(MinecraftServer instance);
    }
}
