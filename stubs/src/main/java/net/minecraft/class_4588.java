// Stand-in for Minecraft's VertexConsumer (class_4588): builder-style vertex input (ignored by class_287).
package net.minecraft;

import org.joml.Matrix4f;
import org.joml.Vector4f;

public interface class_4588 {
    class_4588 method_22912(double x, double y, double z);
    class_4588 method_1336(int r, int g, int b, int a);
    void method_1344();

    default class_4588 method_22915(float r, float g, float b, float a) { return method_1336((int) (r * 255), (int) (g * 255), (int) (b * 255), (int) (a * 255)); }
    default class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
        Vector4f v = matrix.transform(new Vector4f(x, y, z, 1));
        return method_22912(v.x(), v.y(), v.z());
    }
}
