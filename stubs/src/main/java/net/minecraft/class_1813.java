// Stand-in for Minecraft's RecordItem (class_1813): only what jcraft_scr uses.
package net.minecraft;

public class class_1813 extends class_1792 {
    private final int lengthInTicks;
    private final class_3414 sound;

    public class_1813(int analogOutput, class_3414 sound, class_1792.class_1793 p, int lengthInSeconds) {
        super(p);
        this.sound = sound;
        this.lengthInTicks = lengthInSeconds * 20;
    }
    public class_3414 method_8009() { return sound; }
    public int method_44369() { return lengthInTicks; }

    // useOn: into an empty jukebox (server side), one off the stack.
    @Override
    public class_1269 method_7884(class_1838 c) {
        if (!(c.method_8045().method_8321(c.method_8037()) instanceof class_2619 be) || !be.getFirstItem().method_7960()) return class_1269.field_5811;
        // Unlike vanilla, no record-played stat is awarded and no game event is sent.
        if (!c.method_8045().field_9236) {
            be.setFirstItem(c.method_8041().method_7972().method_7971(1));
            if (!c.method_8036().method_31549().field_7477) c.method_8041().method_7934(1);
        }
        return class_1269.method_29236(c.method_8045().field_9236);
    }
}
