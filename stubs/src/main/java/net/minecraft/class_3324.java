// Stand-in for Minecraft's PlayerList (class_3324): the players on the server.
package net.minecraft;

import java.util.*;
import net.minecraft.server.MinecraftServer;

public class class_3324 {
    private final MinecraftServer server;
    private final List<class_3222> players = new ArrayList<>();
    private final Map<UUID, class_3222> byId = new HashMap<>();

    public class_3324(MinecraftServer server) { this.server = server; }

    public List<class_3222> method_14571() { return Collections.unmodifiableList(players); }
    public class_3222 method_14602(UUID id) { return byId.get(id); }

    public void method_14581(class_2596<?> packet) { for (class_3222 p : players) if (p.field_13987 != null) p.field_13987.method_14364(packet); }

    public void method_43514(class_2561 message, boolean overlay) { for (class_3222 p : players) p.method_7353(message, overlay); }

    public boolean method_14569(com.mojang.authlib.GameProfile profile) { return server.method_3835(profile) >= 2; }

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
