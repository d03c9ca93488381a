// Stand-in for Minecraft's ClientLevel (class_638): the client's copy of a dimension (entities are the tracker's copies; blocks read through to the server level).
package net.minecraft;

import standin.host.Trace;

public class class_638 extends class_1937 {
    private final class_1928 gameRules = new class_1928();
    private class_269 scoreboard = new class_269();
    private class_1937 blockSource;

    public class_638(class_5321<class_1937> dimension, class_5455 registryAccess) { super(dimension, true, registryAccess); }

    /** The host links the level whose blocks this client sees and the scoreboard it shares. */
    public void link(class_1937 blocks, class_269 scoreboard) { this.blockSource = blocks; this.scoreboard = scoreboard; }

    @Override protected class_2680 generated(int x, int y, int z) { return blockSource != null ? blockSource.method_8320(new class_2338(x, y, z)) : super.generated(x, y, z); }
    @Override public class_2586 method_8321(class_2338 pos) { return blockSource != null ? blockSource.method_8321(pos) : super.method_8321(pos); }
    @Override public int method_8624(class_2902.class_2903 type, int x, int z) { return blockSource != null ? blockSource.method_8624(type, x, z) : super.method_8624(type, x, z); }

    public class_1928 method_8450() { return gameRules; }
    public class_269 method_8428() { return scoreboard; }
    public Iterable<class_1297> method_18112() { return method_27909(); }

    public void method_2942(int id, class_1297 entity) {
        method_2945(id);
        entities.put(id, entity);
    }

    public void method_2945(int id) {
        class_1297 old = entities.remove(id);
        if (old != null && !old.method_31481()) old.method_31745(class_1297.class_5529.field_26999);
    }

    public void method_8466(class_2394 options, boolean force, double x, double y, double z, double dx, double dy, double dz) {
        Trace.particle(new Trace.Particle(method_27983(), true, options, x, y, z, 1, dx, dy, dz, 0));
    }

    /** Client-side sounds are heard only when the local player makes them (as in vanilla). */
    public void method_43128(class_1657 player, double x, double y, double z, class_3414 sound, class_3419 source, float volume, float pitch) {
        if (player instanceof class_746) Trace.sounds.add(new Trace.Sound(method_27983(), true, x, y, z, sound, source, volume, pitch, player));
    }

    /** Sets the time the server sent (the tracker copies it each tick). */
    public void setTime(long gameTime, long dayTime) { this.gameTime = gameTime; this.dayTime = dayTime; }
}
