package net.valmeno.scr.boss;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_5132;

/** El cuerpo del portador de la tortuga que Polnareff maneja durante TurtleSwap: lleva su aspecto (dueño sincronizado). */
public class PolnareffBodyEntity extends class_1308 implements RomeNpc {
    private static final class_2940<Optional<UUID>> OWNER = class_2945.method_12791(PolnareffBodyEntity.class, class_2943.field_13313);

    public PolnareffBodyEntity(class_1299<? extends PolnareffBodyEntity> type, class_1937 level) {
        super(type, level);
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1308.method_26828();
    }

    @Override
    protected void method_5693() {
        super.method_5693();
        field_6011.method_12784(OWNER, Optional.empty());
    }

    /** El jugador cuyo aspecto lleva. */
    public Optional<UUID> owner() {
        return field_6011.method_12789(OWNER);
    }

    public void setOwner(UUID player) {
        field_6011.method_12778(OWNER, Optional.of(player));
    }

    /** Va a por su objetivo (el jefe) en línea recta, como el jefe. */
    @Override
    public void method_5773() {
        if (!method_37908().field_9236 && method_5968() != null && method_5968().method_5805()) RequiemBossEntity.chase(this, method_5968(), 0.25);
        super.method_5773();
    }

    /** Nunca se guarda: el cambio no sobrevive al servidor. */
    @Override
    public boolean method_5662(class_2487 tag) {
        return false;
    }
}
