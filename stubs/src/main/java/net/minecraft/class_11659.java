// Stand-in for Minecraft's submit node collector (not the real game): renderers submit geometry, models and items
// here; nothing is drawn, every submission is recorded (with its pose, light and, for custom geometry, each vertex).
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joml.Matrix4f;

public class class_11659 {
    public interface Submission {
        int order();
    }

    public record Vertex(float x, float y, float z, int red, int green, int blue, int alpha, float u, float v,
            int overlay, int light, float normalX, float normalY, float normalZ) {
    }

    public record Geometry(int order, class_1921 renderType, Matrix4f pose, List<Vertex> vertices) implements Submission {
    }

    public record Model(int order, class_3879 model, Object state, Matrix4f pose, class_1921 renderType, int light,
            int overlay, int color, int outlineColor, class_11683.class_11792 crumbling) implements Submission {
    }

    public record Item(int order, class_1799 stack, class_811 displayContext, class_1297 holder, Matrix4f pose,
            int light, int overlay, int seed) implements Submission {
    }

    @FunctionalInterface
    public interface CustomGeometry {
        void render(class_4587.class_4665 pose, class_4588 consumer);
    }

    private final List<Submission> submissions;
    private final int order;

    public class_11659() {
        this(new ArrayList<>(), 0);
    }

    private class_11659(List<Submission> submissions, int order) {
        this.submissions = submissions;
        this.order = order;
    }

    /** A view of this collector whose submissions carry the given order. */
    public class_11659 method_73529(int order) {
        return new class_11659(submissions, order);
    }

    /** Custom geometry: the callback writes vertices, which are recorded already transformed by the pose. */
    public void method_73483(class_4587 poseStack, class_1921 renderType, CustomGeometry geometry) {
        // The callback runs at once, inside this call, against a copy of the current pose; the
        // game keeps the callback and calls it later while drawing.
        class_4587.class_4665 pose = poseStack.method_23760().copy();
        Recorder recorder = new Recorder();
        geometry.render(pose, recorder);
        submissions.add(new Geometry(order, renderType, new Matrix4f(pose.pose()), recorder.finish()));
    }

    public <S> void method_73490(class_3879 model, S state, class_4587 poseStack, class_1921 renderType, int light,
            int overlay, int color, Object sprite, int outlineColor, class_11683.class_11792 crumbling) {
        // The sprite argument is dropped; in the game a sprite makes the model's vertices take its
        // texture coordinates.
        submissions.add(new Model(order, model, state, new Matrix4f(poseStack.method_23760().pose()), renderType, light,
                overlay, color, outlineColor, crumbling));
    }

    /** Records an item draw (called by class_10444). */
    public void submitItem(class_4587 poseStack, class_10444 state, int light, int overlay, int seed) {
        submissions.add(new Item(order, state.getStack(), state.getDisplayContext(), state.getHolder(),
                new Matrix4f(poseStack.method_23760().pose()), light, overlay, seed));
    }

    public List<Submission> getSubmissions() {
        return Collections.unmodifiableList(submissions);
    }

    public <T extends Submission> List<T> getSubmissions(Class<T> type) {
        List<T> out = new ArrayList<>();
        for (Submission s : submissions) {
            if (type.isInstance(s)) {
                out.add(type.cast(s));
            }
        }
        return out;
    }

    public void clear() {
        submissions.clear();
    }

    /** Collects vertices written attribute by attribute. */
    private static final class Recorder implements class_4588 {
        private final List<Vertex> vertices = new ArrayList<>();
        private boolean open;
        private float x, y, z, u, v, nx, ny, nz;
        private int r = 255, g = 255, b = 255, a = 255, overlay, light;

        @Override
        public class_4588 vertex(float x, float y, float z) {
            close();
            open = true;
            this.x = x;
            this.y = y;
            this.z = z;
            r = g = b = a = 255;
            u = v = nx = ny = nz = 0.0F;
            overlay = class_4608.field_21444;
            light = 0;
            return this;
        }

        @Override
        public class_4588 method_1336(int red, int green, int blue, int alpha) {
            r = red;
            g = green;
            b = blue;
            a = alpha;
            return this;
        }

        @Override
        public class_4588 method_22913(float u, float v) {
            this.u = u;
            this.v = v;
            return this;
        }

        @Override
        public class_4588 method_22922(int overlay) {
            this.overlay = overlay;
            return this;
        }

        @Override
        public class_4588 method_60803(int packedLight) {
            this.light = packedLight;
            return this;
        }

        @Override
        public class_4588 normal(float x, float y, float z) {
            nx = x;
            ny = y;
            nz = z;
            return this;
        }

        private void close() {
            if (open) {
                vertices.add(new Vertex(x, y, z, r, g, b, a, u, v, overlay, light, nx, ny, nz));
                open = false;
            }
        }

        List<Vertex> finish() {
            close();
            return List.copyOf(vertices);
        }
    }
}
