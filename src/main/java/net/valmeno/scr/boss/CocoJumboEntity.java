package net.valmeno.scr.boss;

import net.valmeno.scr.shelter.TurtleShelter;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1481;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_3222;

import org.jetbrains.annotations.Nullable;

/** Coco Jumbo, la tortuga: se lleva encima (va montada sobre el jugador) y dentro tiene el refugio. */
public class CocoJumboEntity extends class_1481 implements RomeNpc {
    public CocoJumboEntity(class_1299<? extends CocoJumboEntity> type, class_1937 level) {
        super(type, level);
    }

    /** La tortuga que lleva este jugador, o null. */
    public static @Nullable CocoJumboEntity carriedBy(class_3222 player) {
        for (class_1297 e : player.method_5685()) {
            if (e instanceof CocoJumboEntity turtle) return turtle;
        }
        return null;
    }

    /** Clic derecho sobre la tortuga en el suelo: agachado se entra al refugio; si no, la coge quien no lleva otra. */
    @Override
    protected class_1269 method_5992(class_1657 player, class_1268 hand) {
        if (!(player instanceof class_3222 p) || hand != class_1268.field_5808 || method_5765()) return class_1269.field_5811;
        if (p.method_5715()) return TurtleShelter.enter(p) ? class_1269.field_5812 : class_1269.field_5811;
        if (carriedBy(p) != null || !method_5804(p)) return class_1269.field_5811;
        PolnareffHints.say(p, true, "message.jcraft_scr.coco.carried");
        return class_1269.field_5812;
    }

    /** La deja en el suelo en pos; false si nadie la llevaba. */
    public boolean putDown(class_243 pos) {
        if (!method_5765()) return false;
        method_29239();
        method_5808(pos.field_1352, pos.field_1351, pos.field_1350, method_36454(), 0.0F);
        return true;
    }
}
