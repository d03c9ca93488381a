// Stand-in host: delivers server packets to the local client in-process, by packet class.
package standin.host;

import java.util.*;
import java.util.function.Consumer;
import net.minecraft.*;

public final class ClientBound {
    public enum Op { ADD, UPDATE, REMOVE }
    /** What the client learns of a boss bar it views (the stand-in of the boss event packet). */
    public record BossBar(Op op, UUID id, class_2561 name, float progress, class_1259.class_1260 color, class_1259.class_1261 overlay, boolean visible) implements class_2596<Object> {}

    private static final Map<Class<?>, Consumer<Object>> HANDLERS = new HashMap<>();
    public static final List<class_2596<?>> unhandled = Collections.synchronizedList(new ArrayList<>());

    @SuppressWarnings("unchecked")
    public static synchronized <P> void on(Class<P> type, Consumer<? super P> handler) { HANDLERS.put(type, (Consumer<Object>) handler); }

    public static void deliver(class_2596<?> packet) {
        Consumer<Object> h;
        synchronized (ClientBound.class) {
            h = null;
            for (Class<?> c = packet.getClass(); c != null && h == null; c = c.getSuperclass()) h = HANDLERS.get(c);
        }
        if (h != null) h.accept(packet); else unhandled.add(packet);
    }
}
