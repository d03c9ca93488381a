// Stand-in for Minecraft's ModelManager (class_1092): one plain model object per model id (nothing is baked).
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class class_1092 {
    public record Model(class_2960 id) implements class_1087 {}

    private final Map<class_2960, class_1087> models = new ConcurrentHashMap<>();

    public class_1087 model(class_2960 id) { return models.computeIfAbsent(id, Model::new); }
}
