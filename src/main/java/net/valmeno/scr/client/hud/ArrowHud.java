/*
 * Draws one 18-pixel arrow slot inside a border beside JCraft's ability HUD. It draws nothing when
 * there is no player, the HUD is hidden, the Requiem bar is not shown or fog intensity is 0.5 or
 * less. JCraftHudPos decides where the slot goes, and a scan of the inventory picks the lit or
 * unlit texture.
 */
package net.valmeno.scr.client.hud;

import com.mojang.blaze3d.systems.RenderSystem;

import net.arna.jcraft.client.gui.hud.JCraftAbilityHud;
import net.valmeno.scr.SCRMod;
import net.valmeno.scr.client.RequiemFogClient;
import net.valmeno.scr.client.boss.RequiemBossBar;
import net.valmeno.scr.item.BossArrowItem;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;

/**
 * Casilla de la Flecha del Réquiem junto al HUD de JCraft, mientras se ve la barra del Réquiem:
 * encendida si el jugador lleva la flecha en el inventario, apagada si no.
 */
public final class ArrowHud {
    private static final class_2960 ON = SCRMod.id("textures/gui/requiem_arrow_hud_on.png");
    private static final class_2960 OFF = SCRMod.id("textures/gui/requiem_arrow_hud_off.png");

    private ArrowHud() {
    }

    public static void render(final class_332 graphics, final float partialTick, final int screenWidth, final int screenHeight) {
        final class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null || mc.field_1690.field_1842 || !RequiemBossBar.requiemBarVisible() || RequiemFogClient.romeIntensity() <= 0.5F) {
            return;
        }

        final boolean middle = JCraftHudPos.get() == JCraftHudPos.Pos.MIDDLE;
        // In MIDDLE mode the slot sits at JCraft's HUD x and y 80; in any other mode it shifts 24
        // pixels right and drops to y 184.
        final int x = JCraftAbilityHud.getHudX(screenWidth, 48) + (middle ? 0 : 24);
        final int y = middle ? 80 : 184;

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        JCraftAbilityHud.renderBorder(graphics, x, y);

        RenderSystem.enableBlend();
        graphics.method_25290(holdsBossArrow(mc.field_1724) ? ON : OFF, x + 2, y + 2, 0.0F, 0.0F, 18, 18, 18, 18);
        RenderSystem.disableBlend();
    }

    /**
     * Stops at the first slot whose item is a BossArrowItem; empty slots just fail the instanceof
     * test.
     */
    public static boolean holdsBossArrow(final class_1657 player) {
        final class_1661 inv = player.method_31548();
        for (int i = 0; i < inv.method_5439(); i++) {
            if (inv.method_5438(i).method_7909() instanceof BossArrowItem) return true;
        }
        return false;
    }
}
