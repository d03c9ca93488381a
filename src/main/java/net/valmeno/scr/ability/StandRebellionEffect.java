package net.valmeno.scr.ability;

import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.common.util.JUtils;
import net.minecraft.class_124;
import net.minecraft.class_1282;
import net.minecraft.class_1291;
import net.minecraft.class_1309;
import net.minecraft.class_268;
import net.minecraft.class_269;
import net.minecraft.class_4081;
import net.minecraft.server.MinecraftServer;

/**
 * Stand Rebellion: el Stand se vuelve contra su usuario. Mientras dura, cada golpe que da el
 * Stand le llega también a su usuario, y el Stand lleva el equipo rojo de la rebelión.
 */
public final class StandRebellionEffect extends class_1291 {
    private static final String TEAM = "jcraft_scr_rebellion";

    public StandRebellionEffect() {
        super(class_4081.field_18272, 0x8B1E3F);
    }

    @Override
    public boolean method_5552(int duration, int amplifier) {
        return true;
    }

    // Each server tick the rebel's Stand (summoned late, or swapped in) is kept in the team.
    @Override
    public void method_5572(class_1309 entity, int amplifier) {
        StandEntity<?, ?> stand = entity.method_37908().field_9236 ? null : JUtils.getStand(entity);
        if (stand == null) return;
        class_269 board = entity.method_37908().method_8428();
        class_268 team = board.method_1153(TEAM);
        if (team == null) {
            team = board.method_1171(TEAM);
            team.method_1141(class_124.field_1079);
        }
        if (board.method_1164(stand.method_5820()) != team) board.method_1172(stand.method_5820(), team);
    }

    @Override
    public void method_5562(class_1309 entity, int amplifier) {
        super.method_5562(entity, amplifier);
        StandEntity<?, ?> stand = JUtils.getStand(entity);
        class_269 board = entity.method_37908().method_8428();
        if (stand != null && board.method_1164(stand.method_5820()) == board.method_1153(TEAM)) board.method_1195(stand.method_5820());
    }

    /**
     * El golpe que da el Stand de un rebelde le llega también a su usuario, como ataque del propio
     * Stand. Ese segundo golpe tiene al usuario como víctima, así que no se vuelve a reflejar.
     */
    public static void reflect(class_1309 victim, class_1282 source, float damage, class_1291 effect) {
        if (!(source.method_5526() instanceof StandEntity<?, ?> stand) || stand.getUser() == null) return;
        class_1309 user = stand.getUser();
        if (user == victim || !user.method_6059(effect)) return;
        user.method_5643(user.method_37908().method_48963().method_48812(stand), damage);
    }

    /** Al parar el servidor el equipo se borra, para que no quede guardado. */
    public static void clearTeam(MinecraftServer server) {
        class_269 board = server.method_3845();
        class_268 team = board.method_1153(TEAM);
        if (team != null) board.method_1191(team);
    }
}
