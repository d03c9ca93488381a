// Stand-in for Minecraft's BlockEntityType (class_2591): only what jcraft_scr uses.
package net.minecraft;

public class class_2591<T extends class_2586> {
    public static final class class_2592<T extends class_2586> {
        /**
         * Drops the factory and blocks, which vanilla's builder keeps for the type.
         */
        public static <T extends class_2586> class_2591.class_2592<T> method_20528(class_2591.class_5559<? extends T> factory, class_2248... blocks) {
            return new class_2592<>();
        }

        public class_2591<T> method_11034(com.mojang.datafixers.types.Type<?> type) { return new class_2591<>(); }
    }

    public static interface class_5559<T extends class_2586> {
        T create(class_2338 pos, class_2680 state);
    }
}
