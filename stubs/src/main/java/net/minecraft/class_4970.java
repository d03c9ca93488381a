// Stand-in for Minecraft's BlockBehaviour (class_4970): only what jcraft_scr uses, plus the hooks the level calls.
package net.minecraft;

import java.util.function.*;

public abstract class class_4970 {
    protected final class_2251 properties;

    protected class_4970(class_2251 properties) { this.properties = properties; }

    /** Called by the level when this block is replaced by another block: drops the block entity. */
    public void method_9536(class_2680 state, class_1937 level, class_2338 pos, class_2680 newState, boolean moving) {
        // Removes the block entity even when newState is the same block; Minecraft's
        // BlockBehaviour keeps it in that case.
        if (state.method_26204() instanceof class_2343) level.method_8544(pos);
    }

    public class_1269 method_9534(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) { return class_1269.field_5811; }
    public class_2464 method_9604(class_2680 state) { return class_2464.field_11458; }

    public static class class_2251 {
        class_3620 mapColor = class_3620.field_16008;
        float explosionResistance;
        boolean hasCollision = true, air;
        class_3611 fluid;

        // Sound, hardness, light and occlusion are not kept: nothing reads them.
        public static class_4970.class_2251 method_9637() { return new class_2251(); }
        public class_4970.class_2251 method_9626(class_2498 sound) { return this; }
        public class_4970.class_2251 method_9629(float destroyTime, float resistance) { explosionResistance = Math.max(0, resistance); return this; }
        public class_4970.class_2251 method_9632(float strength) { return method_9629(strength, strength); }
        public class_4970.class_2251 method_9631(ToIntFunction<class_2680> light) { return this; }
        public class_4970.class_2251 method_22488() { return this; }
        public class_4970.class_2251 method_31710(class_3620 color) { mapColor = color; return this; }
        public class_4970.class_2251 method_9634() { hasCollision = false; return this; }
        public class_4970.class_2251 method_26250() { air = true; return this; }
        class_2251 fluid(class_3611 f) { fluid = f; return method_9634(); }
    }

    public static abstract class class_4971 {
        private final class_2248 block;

        protected class_4971(class_2248 block) { this.block = block; }

        public class_2248 method_26204() { return block; }
        public boolean method_27852(class_2248 b) { return block == b; }
        public boolean method_26215() { return block.properties.air; }
        public class_3620 method_26205(class_1922 level, class_2338 pos) { return block.properties.mapColor; }
        /**
         * Either a full cube or empty, from the collision flag alone; Minecraft asks the block for
         * its own shape.
         */
        public class_265 method_26220(class_1922 level, class_2338 pos) { return block.properties.hasCollision ? class_259.method_1077() : class_259.method_1073(); }
        public class_3610 method_26227() { return (block.properties.fluid != null ? block.properties.fluid : class_3612.field_15906).method_15785(); }

        public class_1269 method_26174(class_1937 level, class_1657 player, class_1268 hand, class_3965 hit) {
            return block.method_9534((class_2680) this, level, hit.method_17777(), player, hand, hit);
        }
    }
}
