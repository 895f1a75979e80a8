// Stand-in for Minecraft's fog renderer (not the real game): works out the fog colour and distances for the camera
// and writes them into a fog parameter buffer (kept for tests) through method_71110.
package net.minecraft;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.joml.Vector4f;

public class class_758 {
    /** The fog parameters written by the last frame: colour rgba, then the six distances. */
    private final ByteBuffer buffer = ByteBuffer.allocate(10 * 4).order(ByteOrder.nativeOrder());

    /**
     * Computes the fog colour and distances for one frame (the environment's fog data, then its render-distance
     * start and end) and writes them to the fog buffer from the fog data's fields; returns the colour.
     * The locals are, in order: partial tick, colour, view distance, fog type, camera entity, fog data, darkening clamp.
     */
    public Vector4f method_3211(class_4184 camera, int renderDistance, class_9779 deltaTracker, float darkenAmount, class_638 level) {
        float partialTick = deltaTracker.getPartialTick();
        Vector4f color = baseColor(camera.getFogType());
        float viewDistance = renderDistance * 16.0F;
        class_5636 fogType = camera.getFogType();
        class_1297 entity = camera.getEntity();
        class_7285 fogData = baseFog(fogType, viewDistance);
        float clamp = Math.max(0.0F, Math.min(1.0F, 1.0F - darkenAmount));
        fogData.field_60583 = viewDistance * 0.9F;
        fogData.field_60585 = viewDistance;
        this.method_71110(this.buffer, 0, color, fogData.field_60582, fogData.field_60584, fogData.field_60583,
                fogData.field_60585, viewDistance * clamp, viewDistance);
        return color;
    }

    /** Writes the colour and six distances into the buffer at the offset. */
    public void method_71110(ByteBuffer target, int offset, Vector4f color, float environmentStart, float environmentEnd,
            float renderStart, float renderEnd, float skyEnd, float cloudEnd) {
        target.position(offset);
        target.putFloat(color.x).putFloat(color.y).putFloat(color.z).putFloat(color.w);
        target.putFloat(environmentStart).putFloat(environmentEnd).putFloat(renderStart).putFloat(renderEnd);
        target.putFloat(skyEnd).putFloat(cloudEnd);
        target.position(0);
    }

    /** The floats last written: r, g, b, a, environment start/end, render start/end, sky end, cloud end. */
    public float[] getWrittenFog() {
        float[] out = new float[10];
        for (int i = 0; i < out.length; i++) {
            out[i] = buffer.getFloat(i * 4);
        }
        return out;
    }

    private static Vector4f baseColor(class_5636 type) {
        return switch (type) {
            case LAVA -> new Vector4f(0.6F, 0.1F, 0.0F, 1.0F);
            case WATER -> new Vector4f(0.05F, 0.15F, 0.5F, 1.0F);
            case POWDER_SNOW -> new Vector4f(0.62F, 0.73F, 0.8F, 1.0F);
            default -> new Vector4f(0.75F, 0.85F, 1.0F, 1.0F);
        };
    }

    private static class_7285 baseFog(class_5636 type, float viewDistance) {
        class_7285 data = new class_7285();
        switch (type) {
            case LAVA -> {
                data.field_60582 = 0.25F;
                data.field_60584 = 1.0F;
            }
            case WATER -> {
                data.field_60582 = -8.0F;
                data.field_60584 = 96.0F;
            }
            case POWDER_SNOW -> {
                data.field_60582 = 0.0F;
                data.field_60584 = 2.0F;
            }
            default -> {
                data.field_60582 = viewDistance * 0.75F;
                data.field_60584 = viewDistance;
            }
        }
        return data;
    }
}
