package net.valmeno.scr.entity;

import net.valmeno.scr.SCRMod;
import net.valmeno.scr.platform.SCRPlatform;
import net.valmeno.scr.registry.SCREntityTypes;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * Orbe de luz de un rival: flota junto a su fuente de luz y solo su dueño (el rival) puede romperlo
 * golpeándolo; romperlo apaga la fuente. Desaparece cuando la fuente se apaga.
 */
public class LightOrbEntity extends class_1297 {
    private static final class_2940<Integer> OWNER = class_2945.method_12791(LightOrbEntity.class, class_2943.field_13327);
    /** Distancia a la fuente y altura sobre ella. */
    private static final double SPREAD = 4.0, HEIGHT = 2.0;
    private LightSource source;
    private class_1309 rival;
    /** Su lado y altura respecto a la fuente. */
    private class_243 offset;

    public LightOrbEntity(class_1299<? extends LightOrbEntity> type, class_1937 level) {
        super(type, level);
    }

    @Override
    protected void method_5693() {
        this.field_6011.method_12784(OWNER, -1);
    }

    /** No guarda nada propio: el orbe vive solo mientras la luz de su fuente sigue activa. */
    @Override
    protected void method_5749(class_2487 tag) {
    }

    @Override
    protected void method_5652(class_2487 tag) {
    }

    /** Un orbe nuevo para el rival, a un lado de la fuente al azar, ya añadido al nivel. */
    public static LightOrbEntity create(class_3218 level, class_1309 rival, LightSource source) {
        LightOrbEntity orb = new LightOrbEntity(SCREntityTypes.LIGHT_ORB.get(), level);
        orb.source = source;
        orb.rival = rival;
        orb.field_6011.method_12778(OWNER, rival.method_5628());
        double angle = level.field_9229.method_43058() * Math.PI * 2.0;
        orb.offset = new class_243(Math.cos(angle) * SPREAD, HEIGHT, Math.sin(angle) * SPREAD);
        orb.stayBeside();
        level.method_8649(orb);
        return orb;
    }

    /** Id de entidad del rival dueño (sincronizado con el cliente). */
    public int getOwnerId() {
        return this.field_6011.method_12789(OWNER);
    }

    /** El dueño lo golpeó (paquete break_orb): si está a su alcance y la luz sigue activa, la rompe. */
    public void breakByHit(class_3222 player) {
        if (method_31481() || source == null || player.method_5628() != getOwnerId() || !source.isLightActive()) return;
        // Reach from the eyes to the orb's centre, plus half its size.
        if (player.method_33571().method_1022(method_5829().method_1005()) > SCRPlatform.attackReach(player) + method_17681() / 2) return;
        SCRMod.ability("Luz: {} rompe su orbe", player.method_5477().getString());
        source.onLightBroken(this, player);
        method_31472();
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // Server only: gone once its source is off or gone, or its rival left; else it keeps beside the source.
        if (method_37908().field_9236) return;
        if (source == null || !source.isLightActive() || source.asEntity().method_31481()
                || rival.method_31481() || !rival.method_5805() || rival.method_37908() != method_37908()) {
            method_31472();
        } else {
            stayBeside();
        }
    }

    private void stayBeside() {
        class_243 at = source.asEntity().method_19538().method_1019(offset);
        method_5814(at.field_1352, at.field_1351, at.field_1350);
    }
}
