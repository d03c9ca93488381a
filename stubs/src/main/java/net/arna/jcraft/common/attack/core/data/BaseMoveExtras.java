// Stand-in for JCraft's BaseMoveExtras: the with* extras of a move in its data form (name keys, armor, actions, variant, followup).
package net.arna.jcraft.common.attack.core.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;
import java.util.Optional;
import net.arna.jcraft.api.JRegistries;
import net.arna.jcraft.api.attack.core.MoveAction;
import net.arna.jcraft.api.attack.moves.AbstractMove;
import net.minecraft.class_2561;
import net.minecraft.class_2588;

@SuppressWarnings({"unchecked", "rawtypes"})
public record BaseMoveExtras(Optional<String> name, Optional<String> description, boolean hyperArmor, List<MoveAction<?, ?>> actions,
        Optional<AbstractMove<?, ?>> crouchingVariant, Optional<AbstractMove<?, ?>> followup) {
    public static final BaseMoveExtras EMPTY = new BaseMoveExtras(Optional.empty(), Optional.empty(), false, List.of(), Optional.empty(), Optional.empty());
    public static final Codec<BaseMoveExtras> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.STRING.optionalFieldOf("name").forGetter(BaseMoveExtras::name),
            Codec.STRING.optionalFieldOf("description").forGetter(BaseMoveExtras::description),
            Codec.BOOL.optionalFieldOf("hyper_armor", false).forGetter(BaseMoveExtras::hyperArmor),
            JRegistries.MOVE_ACTION_CODEC.listOf().optionalFieldOf("actions", List.of()).forGetter(BaseMoveExtras::actions),
            JRegistries.MOVE_CODEC.optionalFieldOf("crouching_variant").forGetter(BaseMoveExtras::crouchingVariant),
            JRegistries.MOVE_CODEC.optionalFieldOf("followup").forGetter(BaseMoveExtras::followup)
    ).apply(i, BaseMoveExtras::new));

    public static BaseMoveExtras of(AbstractMove<?, ?> move) {
        return new BaseMoveExtras(key(move.getName()), key(move.getDescription()), move.hasHyperArmor(), (List) move.getActions(),
                Optional.ofNullable(move.getCrouchingVariant()), Optional.ofNullable(move.getFollowup()));
    }

    private static Optional<String> key(class_2561 text) {
        if (text == null) return Optional.empty();
        return Optional.of(text.method_10851() instanceof class_2588 t ? t.method_11022() : text.getString());
    }

    public <M extends AbstractMove<?, ?>> M apply(M move) {
        AbstractMove m = move;
        if (name.isPresent() || description.isPresent()) {
            m.withInfo(name.map(class_2561::method_43471).orElse(null), description.map(class_2561::method_43471).orElse(null));
        }
        if (hyperArmor) m.withHyperArmor();
        for (MoveAction a : actions) m.withAction(a);
        crouchingVariant.ifPresent(m::withCrouchingVariant);
        followup.ifPresent(m::withFollowup);
        return move;
    }
}
