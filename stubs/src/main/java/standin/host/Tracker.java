// Stand-in host: mirrors the server entities near the local player into the client level (copies made by each type's factory).
package standin.host;

import java.util.*;
import net.minecraft.*;

final class Tracker {
    private final Map<Integer, class_1297> copies = new HashMap<>();
    private final Map<Integer, class_1297> sources = new HashMap<>();

    /** After each server tick: start, update or stop the copies of entities within their type's tracking range. */
    void tick(Host host, class_3222 player, class_746 local, class_638 client) {
        class_3218 level = player.method_51469();
        client.setTime(level.method_8510(), level.method_8532());
        Set<Integer> seen = new HashSet<>();
        for (class_1297 e : level.method_27909()) {
            if (e == player) continue;
            double range = e.method_5864().method_18387() * 16.0;
            if (e.method_5858(player) > range * range) continue;
            int id = e.method_5628();
            class_1297 copy = copies.get(id);
            if (!sources.containsKey(id)) {
                // Tracking starts on the server whether or not the client can make a copy (types without a factory: other players).
                sources.put(id, e);
                copy = e.method_5864().method_5883(client);
                if (copy != null) {
                    copy.method_5838(id);
                    copy.method_5826(e.method_5667());
                    e.mirrorTo(copy);
                    client.method_2942(id, copy);
                    copies.put(id, copy);
                }
                host.startTracking(e, player);
            } else if (copy != null) {
                e.mirrorTo(copy);
            }
            seen.add(id);
        }
        player.mirrorTo(local);
        for (Iterator<Map.Entry<Integer, class_1297>> it = sources.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<Integer, class_1297> t = it.next();
            if (seen.contains(t.getKey())) continue;
            if (copies.remove(t.getKey()) != null) client.method_2945(t.getKey());
            it.remove();
        }
    }

    /** Drops every copy (the client changed level or the player left). */
    void clear(Host host, class_3222 player, class_638 client) {
        for (Integer id : sources.keySet()) if (copies.containsKey(id)) client.method_2945(id);
        copies.clear();
        sources.clear();
    }

    class_1297 copyOf(class_1297 serverEntity) { return copies.get(serverEntity.method_5628()); }
}
