// Stand-in for Minecraft's JukeboxBlock (class_2387): keeps a record in its block entity; using it with one inside pops it out.
package net.minecraft;

public class class_2387 extends class_2248 implements class_2343 {
    public class_2387(class_4970.class_2251 p) { super(p); }

    @Override public class_2586 method_10123(class_2338 pos, class_2680 state) { return new class_2619(pos, state); }

    @Override
    public class_1269 method_9534(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        if (!(level.method_8321(pos) instanceof class_2619 be) || be.record.method_7960()) return class_1269.field_5811;
        if (!level.field_9236) class_2248.method_9577(level, pos.method_10084(), be.record);
        be.record = class_1799.field_8037;
        return class_1269.field_5812;
    }
}
