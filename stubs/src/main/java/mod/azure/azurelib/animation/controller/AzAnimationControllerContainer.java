// Stand-in for AzureLib's AzAnimationControllerContainer: an animator's controllers by name.
package mod.azure.azurelib.animation.controller;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AzAnimationControllerContainer<T> {
    private final Map<String, AzAnimationController<T>> controllers = new ConcurrentHashMap<>();

    public AzAnimationController<T> getOrNull(String name) { return controllers.get(name); }
    public AzAnimationController<T> getOrCreate(String name) { return controllers.computeIfAbsent(name, k -> new AzAnimationController<>()); }
}
