// Stand-in for Fabric API's BakedModelManagerHelper: fetches a model by id from the model manager.
package net.fabricmc.fabric.api.client.model;

import net.minecraft.class_1087;
import net.minecraft.class_1092;
import net.minecraft.class_2960;

public final class BakedModelManagerHelper {
    public static class_1087 getModel(class_1092 manager, class_2960 id) { return manager.model(id); }
}
