// Stand-in for Fabric Loader's FabricLoader: answered by the stand-in loader (standin.loader.StandInLoader).
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.List;
import java.util.Optional;
import net.fabricmc.api.EnvType;
import standin.loader.StandInLoader;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private FabricLoader() {}

    public static FabricLoader getInstance() { return INSTANCE; }

    public boolean isModLoaded(String id) { return StandInLoader.isModLoaded(id); }

    public Optional<ModContainer> getModContainer(String id) { return StandInLoader.mod(id).map(ModContainer.class::cast); }

    public Path getGameDir() { return StandInLoader.gameDir(); }

    public Path getConfigDir() { return StandInLoader.configDir(); }

    public boolean isDevelopmentEnvironment() { return StandInLoader.isDevelopment(); }

    public EnvType getEnvironmentType() { return StandInLoader.environment(); }

    public <T> List<T> getEntrypoints(String key, Class<T> type) { return StandInLoader.entrypoints(key, type); }
}
