// Stand-in for JCraft's AttackMoveExtras: the with* extras of a simple attack in data form (extra hitboxes, shockwaves).
package net.arna.jcraft.common.attack.core.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;
import net.arna.jcraft.api.attack.moves.AbstractSimpleAttack;

public record AttackMoveExtras(List<HitBox> extraHitBoxes, boolean shockwaves) {
    public static final AttackMoveExtras EMPTY = new AttackMoveExtras(List.of(), false);
    public static final Codec<AttackMoveExtras> CODEC = RecordCodecBuilder.create(i -> i.group(
            HitBox.CODEC.listOf().optionalFieldOf("extra_hitboxes", List.of()).forGetter(AttackMoveExtras::extraHitBoxes),
            Codec.BOOL.optionalFieldOf("shockwaves", false).forGetter(AttackMoveExtras::shockwaves)
    ).apply(i, AttackMoveExtras::new));

    public static AttackMoveExtras of(AbstractSimpleAttack<?, ?> move) {
        return new AttackMoveExtras(List.copyOf(move.getExtraHitBoxes()), move.hasShockwaves());
    }

    public <M extends AbstractSimpleAttack<?, ?>> M apply(M move) {
        for (HitBox b : extraHitBoxes) move.withExtraHitBox(b.forward(), b.vertical(), b.size());
        if (shockwaves) move.withShockwaves();
        return move;
    }

    public record HitBox(double forward, double vertical, double size) {
        public static final Codec<HitBox> CODEC = RecordCodecBuilder.create(i -> i.group(
                Codec.DOUBLE.fieldOf("forward").forGetter(HitBox::forward),
                Codec.DOUBLE.fieldOf("vertical").forGetter(HitBox::vertical),
                Codec.DOUBLE.fieldOf("size").forGetter(HitBox::size)
        ).apply(i, HitBox::new));
    }
}
