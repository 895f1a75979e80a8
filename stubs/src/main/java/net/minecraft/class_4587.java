// Stand-in for Minecraft's pose stack (not the real game): a stack of joml pose/normal matrices with push, pop,
// translate, rotate and scale.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class class_4587 {
    private final Deque<class_4665> stack = new ArrayDeque<>();

    public class_4587() {
        stack.push(new class_4665(new Matrix4f(), new Matrix3f()));
    }

    public void method_22903() {
        stack.push(stack.peek().copy());
    }

    public void method_22909() {
        if (stack.size() <= 1) {
            throw new IllegalStateException("Pose stack underflow");
        }
        stack.pop();
    }

    public void method_46416(float x, float y, float z) {
        stack.peek().pose.translate(x, y, z);
    }

    public void method_22907(Quaternionf rotation) {
        class_4665 top = stack.peek();
        top.pose.rotate(rotation);
        top.normal.rotate(rotation);
    }

    /** Scales the pose; normals get the inverse scale (then are used normalised). */
    public void method_22905(float x, float y, float z) {
        class_4665 top = stack.peek();
        top.pose.scale(x, y, z);
        if (x != 0.0F && y != 0.0F && z != 0.0F) {
            top.normal.scale(1.0F / x, 1.0F / y, 1.0F / z);
        }
    }

    /** The current (top) pose. */
    public class_4665 method_23760() {
        return stack.peek();
    }

    public int depth() {
        return stack.size();
    }

    /** One pose: the position matrix and the normal matrix. */
    public static final class class_4665 {
        private final Matrix4f pose;
        private final Matrix3f normal;

        public class_4665(Matrix4f pose, Matrix3f normal) {
            this.pose = pose;
            this.normal = normal;
        }

        public Matrix4f pose() {
            return pose;
        }

        public Matrix3f normal() {
            return normal;
        }

        public class_4665 copy() {
            return new class_4665(new Matrix4f(pose), new Matrix3f(normal));
        }
    }
}
