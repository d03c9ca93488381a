// Stand-in for Minecraft's JukeboxBlockEntity (class_2619): its record plays (a Trace sound) for the record's length in ticks, then stops.
package net.minecraft;

public class class_2619 extends class_2586 {
    public static final class_2591<class_2619> TYPE = class_2378.method_10230(class_7923.field_41181, new class_2960("jukebox"),
            class_2591.class_2592.method_20528(class_2619::new, class_2246.field_10223).method_11034(null));
    class_1799 record = class_1799.field_8037;
    private long started;

    public class_2619(class_2338 pos, class_2680 state) { super(TYPE, pos, state); }

    public class_1799 getFirstItem() { return record; }

    /** The record goes in and starts playing (vanilla's level event 1010 makes the client play it). */
    public void setFirstItem(class_1799 stack) {
        record = stack;
        started = field_11863.method_8510();
        if (stack.method_7909() instanceof class_1813 disc) field_11863.method_43128(null, field_11867.method_10263() + 0.5, field_11867.method_10264() + 0.5,
                field_11867.method_10260() + 0.5, disc.method_8009(), class_3419.field_15247, 4.0F, 1.0F);
    }

    public boolean isRecordPlaying() {
        return record.method_7909() instanceof class_1813 disc && field_11863.method_8510() - started < disc.method_44369();
    }
}
