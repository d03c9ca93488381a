// Stand-in for Minecraft's LevelAccessor (class_1936): only what jcraft_scr uses.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_1936 {
    MinecraftServer method_8503();
}
