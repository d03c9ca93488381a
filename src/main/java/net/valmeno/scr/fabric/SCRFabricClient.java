package net.valmeno.scr.fabric;

import dev.architectury.event.events.client.ClientTickEvent;
import dev.architectury.networking.NetworkManager;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.valmeno.scr.entity.LightOrbEntity;
import net.minecraft.class_1269;
import dev.architectury.event.events.client.ClientPlayerEvent;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.valmeno.scr.client.compat.MapCompat;
import net.valmeno.scr.client.computer.ComputerClientCache;
import net.valmeno.scr.client.computer.ComputerMapTiles;
import net.valmeno.scr.client.computer.PassioneComputerScreen;
import net.valmeno.scr.client.hud.ArrowHud;
import net.valmeno.scr.client.hud.MinimapHud;
import net.valmeno.scr.client.hud.OffscreenHud;
import net.valmeno.scr.item.ComputerData;
import net.valmeno.scr.item.PassioneComputerItem;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;
import java.util.UUID;

import net.valmeno.scr.client.RequiemFogClient;
import net.valmeno.scr.client.SCRClientHooks;
import net.valmeno.scr.client.RequiemFogParticle;
import net.valmeno.scr.client.ZzzParticle;
import net.valmeno.scr.net.SCRNet;
import net.valmeno.scr.registry.SCRParticles;
import net.minecraft.class_243;

/** Punto de entrada de Fabric en el cliente: receptores, HUD y teclas. */
public final class SCRFabricClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        ParticleFactoryRegistry.getInstance().register(SCRParticles.ZZZ.get(), ZzzParticle.Provider::new);
        ParticleFactoryRegistry.getInstance().register(SCRParticles.REQUIEM_FOG.get(), RequiemFogParticle.Provider::new);
        // Niebla del Ultimate: se lee en el hilo de red y se añade en el del cliente.
        NetworkManager.registerReceiver(NetworkManager.Side.S2C, SCRNet.FOG, (buf, ctx) -> {
            class_243 center = new class_243(buf.readDouble(), buf.readDouble(), buf.readDouble());
            float radius = buf.readFloat();
            int ticks = buf.method_10816();
            ctx.queue(() -> RequiemFogClient.add(center, radius, ticks));
        });
        // Roma en la que está el jugador (cada segundo): niebla, partículas y música.
        NetworkManager.registerReceiver(NetworkManager.Side.S2C, SCRNet.ROME_ZONE, (buf, ctx) -> {
            int minX = buf.readInt(), minZ = buf.readInt(), maxX = buf.readInt(), maxZ = buf.readInt(), floorY = buf.readInt();
            int ticks = buf.method_10816();
            ctx.queue(() -> RequiemFogClient.setRome(minX, minZ, maxX, maxZ, floorY, ticks));
        });
        ClientTickEvent.CLIENT_POST.register(RequiemFogClient::onClientTick);
        // Requiem del jefe: el aspecto de un mob (disguise) y el de un jugador (bodies), para el render.
        NetworkManager.registerReceiver(NetworkManager.Side.S2C, SCRNet.DISGUISE, (buf, ctx) -> {
            int id = buf.method_10816();
            String type = buf.method_19772();
            ctx.queue(() -> SCRClientHooks.disguise(id, type));
        });
        NetworkManager.registerReceiver(NetworkManager.Side.S2C, SCRNet.BODIES, (buf, ctx) -> {
            UUID player = buf.method_10790();
            UUID look = buf.readBoolean() ? buf.method_10790() : null;
            ctx.queue(() -> SCRClientHooks.body(player, look));
        });
        ClientPlayerEvent.CLIENT_PLAYER_QUIT.register(player -> SCRClientHooks.forget());
        laptop();
        // Golpear un orbe de luz lo pide romper al servidor (break_orb); el golpe normal no sigue.
        AttackEntityCallback.EVENT.register((player, level, hand, entity, hit) -> {
            if (!level.field_9236 || !(entity instanceof LightOrbEntity)) return class_1269.field_5811;
            SCRNet.sendBreakOrb(entity);
            return class_1269.field_5814;
        });
    }

    /** El ordenador (paquete y pantalla), el minimapa con su tecla G, los HUD y los mapas de otros mods. */
    private static void laptop() {
        NetworkManager.registerReceiver(NetworkManager.Side.S2C, SCRNet.COMPUTER, (buf, ctx) -> {
            boolean refreshOnly;
            ComputerData data;
            try {
                refreshOnly = buf.readBoolean();
                data = ComputerData.read(buf);
            } catch (RuntimeException malformed) {
                return;
            }
            if (!buf.isReadable()) ctx.queue(() -> showComputer(data, refreshOnly));
        });
        MapCompat.init();
        class_304 minimapKey = KeyBindingHelper.registerKeyBinding(
                new class_304("key.jcraft_scr.minimap", 71, "key.categories.jcraft_scr"));
        ClientTickEvent.CLIENT_POST.register(mc -> {
            while (minimapKey.method_1436()) {
                if (mc.field_1724 != null && PassioneComputerItem.inHand(mc.field_1724)) MinimapHud.toggle();
            }
            MapCompat.onTick(mc);
            ComputerMapTiles.tick(mc);
        });
        ClientPlayerEvent.CLIENT_PLAYER_QUIT.register(player -> {
            MapCompat.onLogout();
            ComputerMapTiles.clear();
        });
        HudRenderCallback.EVENT.register((graphics, tickDelta) -> {
            int w = graphics.method_51421(), h = graphics.method_51443();
            MinimapHud.render(graphics, tickDelta, w, h);
            OffscreenHud.render(graphics, tickDelta, w, h);
            ArrowHud.render(graphics, tickDelta, w, h);
        });
    }

    /** Cliente: guarda el mapa de la dimensión y abre la pantalla, o la refresca si ya está abierta. */
    private static void showComputer(ComputerData data, boolean refreshOnly) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1687 == null) return;
        ComputerClientCache.put(mc.field_1687.method_27983(), data);
        if (!refreshOnly) {
            mc.method_1507(new PassioneComputerScreen(data));
        } else if (mc.field_1755 instanceof PassioneComputerScreen screen) {
            screen.setData(data);
        }
    }
}
