// Stand-in for AzureLib's AzAnimatorAccessor: the animator of an entity, kept by entity UUID (so the server entity and its client copy share it).
package mod.azure.azurelib.animation;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.class_1297;

public interface AzAnimatorAccessor {
    Map<UUID, AzAnimator<?, ?>> BY_ENTITY = new ConcurrentHashMap<>();

    /** Null until an animation command was sent for the entity. */
    @SuppressWarnings("unchecked")
    static <K, T> AzAnimator<K, T> getOrNull(T target) {
        return target instanceof class_1297 e ? (AzAnimator<K, T>) BY_ENTITY.get(e.method_5667()) : null;
    }
}
