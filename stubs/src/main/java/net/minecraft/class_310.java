// Stand-in for Minecraft's Minecraft (class_310): the client singleton the host drives (tick + frame) on the game thread.
package net.minecraft;

import dev.architectury.event.events.client.ClientPlayerEvent;
import net.minecraft.server.MinecraftServer;
import standin.host.ClientBound;
import standin.host.Trace;

public class class_310 extends class_4093<Runnable> {
    private static class_310 instance;
    public class_638 field_1687;
    public class_746 field_1724;
    public final class_315 field_1690 = new class_315();
    public final class_327 field_1772 = new class_327();
    public final class_757 field_1773 = new class_757(this);
    public final class_702 field_1713 = new class_702(this);
    public final class_337 bossOverlay = new class_337(this);
    public final class_329 field_1705 = new class_329(bossOverlay);
    public class_437 field_1755;
    private final class_1060 textures = new class_1060();
    private final class_1144 sounds = new class_1144();
    private final class_1092 models = new class_1092();
    private final class_1142 music = new class_1142(this);
    private MinecraftServer server;
    private int guiWidth = 427, guiHeight = 240;
    /** Mouse position (gui pixels) the open screen is rendered with. */
    public int mouseX, mouseY;
    /** What the last frame drew (HUD and screen). */
    public class_332 lastFrame;

    private class_310() {
        super("Client");
        ClientBound.on(ClientBound.BossBar.class, bossOverlay::update);
        Trace.clientParticleSink = p -> {
            if (field_1687 != null && field_1687.method_27983() == p.level()) field_1713.method_3056(p.options(), p.x(), p.y(), p.z(), p.dx(), p.dy(), p.dz());
        };
    }

    public static synchronized class_310 method_1551() {
        if (instance == null) instance = new class_310();
        return instance;
    }

    /** Host: the client joins the server's world with this level and player (called on the game thread). */
    public void join(MinecraftServer server, class_638 level, class_746 player) {
        bindThread(Thread.currentThread());
        this.server = server; field_1687 = level; field_1724 = player;
        field_1713.clear();
        bossOverlay.field_2060.clear();
    }

    /** Host: the client leaves the world (disconnect). */
    public void leave() {
        if (field_1687 != null) ClientPlayerEvent.CLIENT_PLAYER_QUIT.invoker().quit(field_1724);
        method_1507(null);
        field_1687 = null; field_1724 = null; server = null;
        field_1713.clear();
        bossOverlay.field_2060.clear();
    }

    public MinecraftServer method_1576() { return server; }
    public class_3300 method_1478() { return class_3300.CLASSPATH; }
    public class_1144 method_1483() { return sounds; }
    public class_1060 method_1531() { return textures; }
    public class_1092 method_1554() { return models; }
    public class_1142 method_1538() { return music; }
    public boolean method_1493() { return field_1755 != null && field_1755.method_25421(); }
    public int guiWidth() { return guiWidth; }
    public int guiHeight() { return guiHeight; }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, guiWidth, guiHeight);
    }

    /** Host: a key press (GLFW code) as the keyboard handler gives it: to the open screen, else to the key mappings bound to it. */
    public void pressKey(int key) {
        if (field_1755 != null) field_1755.method_25404(key, 0, 0); else class_304.click(key);
    }

    /** One client tick: queued tasks, the screen, the level's entities and particles, the music. */
    public void method_1574() {
        method_5383();
        if (field_1755 != null) field_1755.method_25393();
        if (field_1687 != null && !method_1493()) {
            field_1687.tickEntities();
            field_1713.method_3057();
        }
        music.method_18669();
        dev.architectury.event.events.client.ClientTickEvent.CLIENT_POST.invoker().tick(this);
    }

    /** One frame: camera, projection and fog, then the HUD and the open screen into a recording GuiGraphics (kept as lastFrame). */
    public void frame(float partialTick) {
        lastFrame = field_1773.method_3192(partialTick);
    }
}
