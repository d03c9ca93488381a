// Stand-in for JourneyMap API v2's ClientEventRegistry: the client event buses plugins subscribe to.
package journeymap.api.v2.common.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import journeymap.api.v2.client.event.MappingEvent;

public final class ClientEventRegistry {
    public static final Bus<MappingEvent> MAPPING_EVENT = new Bus<>();

    public static final class Bus<E> {
        private final List<Consumer<E>> listeners = new CopyOnWriteArrayList<>();

        public void subscribe(String modId, Consumer<E> consumer) { listeners.add(consumer); }
        public void fire(E event) { for (Consumer<E> l : listeners) l.accept(event); }
    }
}
