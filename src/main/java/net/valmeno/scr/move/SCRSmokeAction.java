/*
 * Move action for SCR that spawns smoke or applies venom, depending on whether the move hit
 * anything and on the venom flag. With no targets it puffs purple smoke in front of the stand.
 * With targets it either puffs on each body, sparks at the contact point for an SCR without an
 * arrow, or poisons and spawns venom particles. The smoke and venom factories fix the flag, and
 * the codec rebuilds both from optional fields.
 */
package net.valmeno.scr.move;

import com.mojang.datafixers.kinds.App;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Set;

import net.arna.jcraft.api.attack.IAttacker;
import net.arna.jcraft.api.attack.core.MoveAction;
import net.arna.jcraft.api.attack.core.MoveActionType;
import net.valmeno.scr.SCRFx;
import net.valmeno.scr.stand.SilverChariotRequiemEntity;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_5699;

import org.jetbrains.annotations.NotNull;
import org.joml.Vector3f;

/**
 * Acción de humo para los movimientos de SCR:
 * <ul>
 *   <li>Sin objetivo: nube de humo delante del Stand.</li>
 *   <li>Con objetivo y {@code venom=true}: veneno breve y partículas de veneno;
 *       si el SCR no tiene flecha, solo chispas en el punto de contacto.</li>
 *   <li>Con objetivo normal: nubecillas en su cuerpo, sin daño.</li>
 * </ul>
 */
public final class SCRSmokeAction extends MoveAction<SCRSmokeAction, IAttacker<?, ?>> {

    /** Púrpura estilo Requiem para las nubes cercanas. */
    public static final class_2390 PURPLE = new class_2390(new Vector3f(0.45f, 0.08f, 0.7f), 1.6f);

    /**
     * Base particle count, passed straight to the venom particles and divided down inside puff.
     */
    private final int amount;
    /**
     * Selects the branch per target; it has no effect when there are no targets.
     */
    private final boolean venom;

    /**
     * Private so that callers go through smoke or venom, while the codec still reaches it through
     * apply.
     */
    private SCRSmokeAction(int amount, boolean venom) {
        this.amount = amount;
        this.venom = venom;
    }

    public static SCRSmokeAction smoke(int amount) {
        return new SCRSmokeAction(amount, false);
    }

    public static SCRSmokeAction venom(int amount) {
        return new SCRSmokeAction(amount, true);
    }

    public int getAmount() {
        return amount;
    }

    public boolean isVenom() {
        return venom;
    }

    @Override
    public void perform(final IAttacker<?, ?> attacker, final class_1309 user,
                        final Set<class_1309> targets) {
        // Runs only on a server level; on any other world it returns before spawning anything.
        if (!(attacker.getEntityWorld() instanceof class_3218 level)) {
            return;
        }
        if (targets.isEmpty()) {
            class_1309 stand = attacker.getBaseEntity();
            // An empty target set means the move missed. The cloud goes 1.2 along the stand's look
            // direction from its eye point, lowered by 0.4.
            class_243 pos = stand.method_33571()
                    .method_1019(stand.method_5720().method_1021(1.2))
                    .method_1023(0, 0.4, 0);
            puff(level, pos, amount, 0.35);
            return;
        }
        for (class_1309 target : targets) {
            // Aims at 60% of the target's height, roughly mid-body, instead of its feet.
            class_243 p = target.method_19538().method_1031(0, target.method_17682() * 0.6, 0);
            // Venom branch order matters: the no-arrow check applies only when the attacker is a
            // SilverChariotRequiemEntity, so any other attacker with venom always poisons.
            if (!venom) {
                puff(level, p, amount, 0.3);
            } else if (attacker instanceof SilverChariotRequiemEntity scr
                    && !scr.hasArrow()) {
                // Sin flecha: solo chispas en el punto de contacto, sin veneno.
                class_243 contact = target.method_33571()
                        .method_1019(scr.method_19538().method_1020(target.method_19538())
                                .method_1029().method_1021(0.65));
                // The contact point is the target's eye point moved 0.65 along the unit vector
                // from the target toward the SCR, so sparks appear on the side facing the stand.
                level.method_14199(class_2398.field_11205, contact.field_1352, contact.field_1351,
                        contact.field_1350, 3, 0.12, 0.12, 0.12, 0.05);
            } else {
                // Envenena al objetivo y suelta partículas de veneno en su cuerpo.
                target.method_6092(new class_1293(class_1294.field_5899, 80, 0));
                // Poison is applied before the particles, and the particle count is the full
                // amount.
                level.method_14199(SCRFx.VENOM, p.field_1352, p.field_1351,
                        p.field_1350, amount, 0.3, 0.35, 0.3, 0);
            }
        }
    }

    /** Nubecillas color Requiem en un punto. */
    public static void puff(class_3218 level, class_243 pos, int amount, double spread) {
        // Three layers share the same centre. With amount 12 they spawn 12 purple, 6 and 4
        // particles; because of integer division, an amount of 1 spawns only the purple layer.
        level.method_14199(PURPLE, pos.field_1352, pos.field_1351, pos.field_1350,
                amount, spread, spread, spread, 0.01);
        level.method_14199(class_2398.field_11249, pos.field_1352, pos.field_1351,
                pos.field_1350, amount / 2, spread, spread, spread, 0.02);
        level.method_14199(class_2398.field_11216, pos.field_1352, pos.field_1351,
                pos.field_1350, amount / 3, spread * 0.6, spread * 0.6, spread * 0.6, 0.008);
    }

    @Override
    @NotNull
    public MoveActionType<SCRSmokeAction> getType() {
        return Type.INSTANCE;
    }

    public static final class Type extends MoveActionType<SCRSmokeAction> {
        public static final Type INSTANCE = new Type();

        private Type() {
        }

        @Override
        public Codec<SCRSmokeAction> getCodec() {
            // Both fields are optional, so a definition with neither becomes smoke(12). runMoment
            // comes first to match the order apply expects.
            return RecordCodecBuilder.create(instance -> instance.group(
                    runMoment(),
                    class_5699.field_33442.optionalFieldOf("amount", 12).forGetter(SCRSmokeAction::getAmount),
                    Codec.BOOL.optionalFieldOf("venom", false).forGetter(SCRSmokeAction::isVenom)
            ).apply(instance, apply(SCRSmokeAction::new)));
        }
    }
}
