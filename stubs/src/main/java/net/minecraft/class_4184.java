// Stand-in for Minecraft's Camera (class_4184): placed at the entity's eye, turned by its yaw/pitch, with vanilla's look/up/left vectors.
package net.minecraft;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class class_4184 {
    private class_243 position = class_243.field_1353;
    private final Quaternionf rotation = new Quaternionf();
    private final Vector3f forwards = new Vector3f(0, 0, 1), up = new Vector3f(0, 1, 0), left = new Vector3f(1, 0, 0);

    /**
     * Ignores detached and mirror; Minecraft's Camera pulls a detached view back from the entity
     * and turns it round when mirrored.
     */
    public void method_19321(class_1922 area, class_1297 entity, boolean detached, boolean mirror, float partialTick) {
        float deg = (float) (Math.PI / 180);
        rotation.rotationYXZ(-entity.method_36454() * deg, entity.method_36455() * deg, 0);
        forwards.set(0, 0, 1).rotate(rotation);
        up.set(0, 1, 0).rotate(rotation);
        left.set(1, 0, 0).rotate(rotation);
        class_243 p = entity.method_30950(partialTick);
        position = new class_243(p.field_1352, p.field_1351 + entity.method_5751(), p.field_1350);
    }

    public class_243 method_19326() { return position; }
    public Vector3f method_19335() { return forwards; }
    public Vector3f method_19336() { return up; }
    public Vector3f method_35689() { return left; }
}
