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
            if (copy == null) {
                copy = e.method_5864().method_5883(client);
                if (copy == null) continue;
                copy.method_5838(id);
                copy.method_5826(e.method_5667());
                e.mirrorTo(copy);
                client.method_2942(id, copy);
                copies.put(id, copy);
                sources.put(id, e);
                host.startTracking(e, player);
            } else {
                e.mirrorTo(copy);
            }
            seen.add(id);
        }
        player.mirrorTo(local);
        for (Iterator<Map.Entry<Integer, class_1297>> it = copies.entrySet().iterator(); it.hasNext(); ) {
            int id = it.next().getKey();
            if (seen.contains(id)) continue;
            client.method_2945(id);
            it.remove();
            host.stopTracking(sources.remove(id), player);
        }
    }

    /** Drops every copy (the client changed level or the player left). */
    void clear(Host host, class_3222 player, class_638 client) {
        for (int id : copies.keySet()) {
            client.method_2945(id);
            host.stopTracking(sources.get(id), player);
        }
        copies.clear();
        sources.clear();
    }

    class_1297 copyOf(class_1297 serverEntity) { return copies.get(serverEntity.method_5628()); }
}
