// Stand-in for JCraft's RunMoment: when a move action runs.
package net.arna.jcraft.api.attack.core;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.Locale;

public enum RunMoment {
    AT_INIT, ON_STRIKE, ON_HIT, EVERY_TICK, AT_END;

    public static final Codec<RunMoment> CODEC = Codec.STRING.comapFlatMap(s -> {
        try {
            return DataResult.success(valueOf(s.toUpperCase(Locale.ROOT)));
        } catch (IllegalArgumentException e) {
            return DataResult.error(() -> "Unknown run moment " + s);
        }
    }, m -> m.name().toLowerCase(Locale.ROOT));
}
