// Stand-in for Fabric API's KeyBindingHelper: adds a mod's key mapping to the game's (one per name).
package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_304;

public final class KeyBindingHelper {
    private static final List<class_304> MODDED = new ArrayList<>();

    public static synchronized class_304 registerKeyBinding(class_304 keyBinding) {
        for (class_304 k : MODDED) if (k == keyBinding || k.method_1431().equals(keyBinding.method_1431())) throw new IllegalArgumentException("Attempted to register two key bindings with equal ID: " + keyBinding.method_1431() + "!");
        MODDED.add(keyBinding);
        return keyBinding;
    }
}
