// Stand-in for Minecraft's vertex consumer (not the real game): receives vertices attribute by attribute; the pose
// overloads transform positions and normals by a pose before passing them on.
package net.minecraft;

import org.joml.Vector3f;
import org.joml.Vector4f;

public interface class_4588 {
    /** Starts a vertex at an already-transformed position. */
    class_4588 vertex(float x, float y, float z);

    class_4588 method_1336(int red, int green, int blue, int alpha);

    class_4588 method_22913(float u, float v);

    /** Overlay coordinates, packed as by class_4608. */
    class_4588 method_22922(int overlay);

    /** Light, packed as block light | sky light << 16. */
    class_4588 method_60803(int packedLight);

    /** Sets an already-transformed normal. */
    class_4588 normal(float x, float y, float z);

    default class_4588 method_56824(class_4587.class_4665 pose, float x, float y, float z) {
        Vector4f p = pose.pose().transform(new Vector4f(x, y, z, 1.0F));
        return vertex(p.x, p.y, p.z);
    }

    default class_4588 method_60831(class_4587.class_4665 pose, float x, float y, float z) {
        Vector3f n = pose.normal().transform(new Vector3f(x, y, z));
        if (n.lengthSquared() > 0.0F) {
            n.normalize();
        }
        return normal(n.x, n.y, n.z);
    }
}
