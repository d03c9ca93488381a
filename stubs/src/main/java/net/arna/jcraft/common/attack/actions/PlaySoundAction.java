// Stand-in for JCraft's PlaySoundAction: plays a sound at the stand (volume and pitch picked in their ranges).
package net.arna.jcraft.common.attack.actions;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Set;
import java.util.function.Supplier;
import net.arna.jcraft.api.JRegistries;
import net.arna.jcraft.api.attack.IAttacker;
import net.arna.jcraft.api.attack.core.MoveAction;
import net.arna.jcraft.api.attack.core.MoveActionType;
import net.arna.jcraft.api.attack.core.RunMoment;
import net.minecraft.*;

public final class PlaySoundAction extends MoveAction<PlaySoundAction, IAttacker<?, ?>> {
    private final Supplier<class_3414> sound;
    private final float minVolume, maxVolume, minPitch, maxPitch;

    private PlaySoundAction(Supplier<class_3414> sound, float minVolume, float maxVolume, float minPitch, float maxPitch) {
        this.sound = sound;
        this.minVolume = minVolume;
        this.maxVolume = maxVolume;
        this.minPitch = minPitch;
        this.maxPitch = maxPitch;
    }

    // The supplier is read only when the sound plays (moves are built in static initializers).
    public static PlaySoundAction of(Supplier<? extends class_3414> sound, float minVolume, float maxVolume, float minPitch, float maxPitch) {
        return new PlaySoundAction(sound::get, minVolume, maxVolume, minPitch, maxPitch);
    }

    public static PlaySoundAction playSound(class_3414 sound, float volume, float pitch) { return of(() -> sound, volume, volume, pitch, pitch); }

    public static PlaySoundAction playImpactSound(Supplier<? extends class_3414> sound, float volMin, float volMax, float pitchMin, float pitchMax) {
        PlaySoundAction action = of(sound, volMin, volMax, pitchMin, pitchMax);
        action.setRunMoment(RunMoment.ON_HIT);
        return action;
    }

    public class_3414 getSound() { return sound.get(); }

    @Override
    public void perform(IAttacker<?, ?> attacker, class_1309 user, Set<class_1309> targets) {
        class_1937 level = attacker.getEntityWorld();
        if (level.field_9236) return;
        class_1309 e = attacker.getBaseEntity();
        class_5819 r = level.field_9229;
        level.method_43128(null, e.method_23317(), e.method_23318(), e.method_23321(), sound.get(), class_3419.field_15248,
                minVolume + r.method_43057() * (maxVolume - minVolume), minPitch + r.method_43057() * (maxPitch - minPitch));
    }

    @Override
    public MoveActionType<PlaySoundAction> getType() { return Type.INSTANCE; }

    public static final class Type extends MoveActionType<PlaySoundAction> {
        public static final Type INSTANCE = new Type();

        private Type() {}

        @Override
        public Codec<PlaySoundAction> getCodec() {
            Codec<class_3414> sounds = JRegistries.registryCodec(() -> class_7923.field_41172);
            return RecordCodecBuilder.create(i -> i.group(runMoment(),
                    sounds.fieldOf("sound").forGetter(PlaySoundAction::getSound),
                    Codec.FLOAT.fieldOf("min_volume").forGetter(a -> a.minVolume),
                    Codec.FLOAT.fieldOf("max_volume").forGetter(a -> a.maxVolume),
                    Codec.FLOAT.fieldOf("min_pitch").forGetter(a -> a.minPitch),
                    Codec.FLOAT.fieldOf("max_pitch").forGetter(a -> a.maxPitch)
            ).apply(i, apply((class_3414 s, Float a, Float b, Float c, Float d) -> of(() -> s, a, b, c, d))));
        }
    }
}
