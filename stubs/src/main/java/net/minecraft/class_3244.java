// Stand-in for Minecraft's ServerGamePacketListenerImpl (class_3244): the player's connection; packets reach the local client in-process.
package net.minecraft;

import java.util.*;
import net.minecraft.server.MinecraftServer;
import standin.host.ClientBound;

public class class_3244 {
    private final MinecraftServer server;
    /** True for the player of the in-process client; other (fake) connections keep what they were sent in `sent`. */
    private final boolean local;
    public final List<class_2596<?>> sent = Collections.synchronizedList(new ArrayList<>());

    public class_3244(MinecraftServer server, class_3222 player, boolean local) {
        this.server = server; this.local = local;
        player.field_13987 = this;
    }

    public boolean isLocal() { return local; }

    public void method_14364(class_2596<?> packet) {
        if (!local) { sent.add(packet); return; }
        if (server.method_18854()) ClientBound.deliver(packet); else server.execute(() -> ClientBound.deliver(packet));
    }
}
