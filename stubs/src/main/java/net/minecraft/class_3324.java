// Stand-in for Minecraft's PlayerList (class_3324): the players on the server.
package net.minecraft;

import java.util.*;

public class class_3324 {
    private final List<class_3222> players = new ArrayList<>();
    private final Map<UUID, class_3222> byId = new HashMap<>();

    public List<class_3222> method_14571() { return Collections.unmodifiableList(players); }
    public class_3222 method_14602(UUID id) { return byId.get(id); }

    /** The host adds a player that joined (or replaces the one with the same UUID) and removes one that left. */
    public void placeNewPlayer(class_3222 player) {
        class_3222 old = byId.put(player.method_5667(), player);
        if (old != null) players.remove(old);
        players.add(player);
    }

    public void remove(class_3222 player) {
        players.remove(player);
        byId.remove(player.method_5667(), player);
    }
}
