// Stand-in for Minecraft's ServerPlayer (class_3222): only what jcraft_scr uses.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public class_3244 field_13987;
    private final MinecraftServer server;
    private boolean disconnected;

    public class_3222(MinecraftServer server, class_3218 level, GameProfile profile) {
        // Always starts at block 0,0,0 with angle 0; vanilla uses the level's shared spawn
        // position and angle.
        super(level, new class_2338(0, 0, 0), 0.0F, profile);
        this.server = server;
    }
    public class_3218 method_51469() { return (class_3218) method_37908(); }
    @Override public MinecraftServer method_5682() { return server; }
    @Override public boolean method_5687(int level) { return server.method_3835(method_7334()) >= level; }
    public boolean method_14239() { return disconnected; }
    public void method_14231() { disconnected = true; }
    public boolean method_7336(class_1934 mode) {
        if (mode == gameMode) return false;
        gameMode = mode;
        mode.method_8382(method_31549());
        return true;
    }
}
