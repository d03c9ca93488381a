/*
 * Fetches an extra baked model by its identifier through Fabric's BakedModelManagerHelper, using
 * the client's current baked model manager.
 */
package net.valmeno.scr.client.fabric;

import net.fabricmc.fabric.api.client.model.BakedModelManagerHelper;
import net.minecraft.class_1087;
import net.minecraft.class_2960;
import net.minecraft.class_310;

public final class SCRClientPlatformImpl {
    private SCRClientPlatformImpl() {
    }

    public static class_1087 extraModel(final class_2960 id) {
        return BakedModelManagerHelper.getModel(class_310.method_1551().method_1554(), id);
    }
}
