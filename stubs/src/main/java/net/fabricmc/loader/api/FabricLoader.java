// Stand-in for Fabric Loader's FabricLoader: answered by the stand-in loader (standin.loader.StandInLoader).
package net.fabricmc.loader.api;

import java.util.List;
import standin.loader.StandInLoader;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private FabricLoader() {}

    public static FabricLoader getInstance() { return INSTANCE; }

    public <T> List<T> getEntrypoints(String key, Class<T> type) { return StandInLoader.entrypoints(key, type); }
}
