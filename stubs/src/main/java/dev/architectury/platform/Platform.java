// Stand-in for Architectury's Platform: answered by the stand-in loader (standin.loader.StandInLoader).
package dev.architectury.platform;

import dev.architectury.utils.Env;
import java.nio.file.Path;
import java.util.NoSuchElementException;
import net.fabricmc.api.EnvType;
import standin.loader.StandInLoader;

public final class Platform {
    public static boolean isDevelopmentEnvironment() { return StandInLoader.isDevelopment(); }

    public static Path getConfigFolder() { return StandInLoader.configDir(); }

    public static boolean isModLoaded(String id) { return StandInLoader.isModLoaded(id); }

    public static Mod getMod(String id) {
        StandInLoader.ModEntry mod = StandInLoader.mod(id).orElseThrow(() -> new NoSuchElementException("No mod with id " + id));
        return new Mod() {
            @Override public String getVersion() { return mod.version(); }
        };
    }

    public static Env getEnvironment() { return StandInLoader.environment() == EnvType.CLIENT ? Env.CLIENT : Env.SERVER; }
}
