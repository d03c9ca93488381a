package net.valmeno.scr.entity;

import java.util.UUID;

import net.arna.jcraft.JCraft;
import net.arna.jcraft.api.component.living.CommonStandComponent;
import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.api.stand.StandType;
import net.arna.jcraft.platform.JComponentPlatformUtils;
import net.valmeno.scr.SCRMod;
import net.valmeno.scr.move.SCRSmokeAction;
import net.valmeno.scr.registry.SCREntityTypes;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5132;

/**
 * Evolución de Silver Chariot a Silver Chariot Requiem: ocupa el sitio del Stand mientras dura y,
 * al terminar, el usuario queda con el nuevo Stand (aspecto 0) invocado.
 */
public class EvolvingChariotEntity extends class_1308 {
    /** Duración de la evolución, en ticks. */
    public static final int DURATION = 40;
    private UUID user;
    private StandType to;

    public EvolvingChariotEntity(class_1299<? extends EvolvingChariotEntity> type, class_1937 level) {
        super(type, level);
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1308.method_26828();
    }

    /** Empieza la evolución en el sitio del Stand; false si ya hay una en curso para ese jugador. */
    public static boolean start(class_3222 player, StandEntity<?, ?> stand, StandType to) {
        class_3218 level = player.method_51469();
        for (class_1297 e : level.method_27909()) {
            if (e instanceof EvolvingChariotEntity c && !c.method_31481() && player.method_5667().equals(c.user)) return false;
        }
        EvolvingChariotEntity chariot = new EvolvingChariotEntity(SCREntityTypes.EVOLVING_CHARIOT.get(), level);
        chariot.user = player.method_5667();
        chariot.to = to;
        chariot.method_5808(stand.method_23317(), stand.method_23318(), stand.method_23321(), stand.method_36454(), 0.0F);
        if (!level.method_8649(chariot)) return false;
        // The old Stand leaves at once; the chariot stands in its place until the end.
        stand.method_31472();
        JComponentPlatformUtils.getStandComponent(player).setStand(null);
        SCRMod.ability("Flecha Requiem: {} empieza a evolucionar", player.method_5477().getString());
        return true;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (!(method_37908() instanceof class_3218 level) || method_31481()) return;
        class_1657 player = user == null ? null : level.method_18470(user);
        // The user left the level: the evolution is lost with it.
        if (player == null) {
            method_31472();
            return;
        }
        if (field_6012 % 5 == 0) SCRSmokeAction.puff(level, method_19538().method_1031(0, 1.0, 0), 8, 0.4);
        if (field_6012 < DURATION) return;
        CommonStandComponent comp = JComponentPlatformUtils.getStandComponent(player);
        // A Stand summoned meanwhile (still the old type) makes way for the new one.
        StandEntity<?, ?> current = comp.getStand();
        if (current != null) {
            current.method_31472();
            comp.setStand(null);
        }
        comp.setTypeAndSkin(to, 0, false);
        if (comp.getType() == to) JCraft.summon(level, player);
        method_31472();
    }

    /** No se le puede herir: la evolución no se interrumpe. */
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        return false;
    }
}
