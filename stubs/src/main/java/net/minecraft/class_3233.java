// Stand-in for Minecraft's generation region (not the real game): reads and writes the chunks around the one being generated.
package net.minecraft;

import java.util.Map;

public class class_3233 implements class_1922 {
    private final Map<class_1923, class_2791> chunks;
    private final class_1923 center;
    private final int radius;
    private final int minY;
    private final int height;

    // chunks must hold every chunk within radius of center; positions outside them read as air and are not written.
    public class_3233(Map<class_1923, class_2791> chunks, class_1923 center, int radius, int minY, int height) {
        this.chunks = chunks;
        this.center = center;
        this.radius = radius;
        this.minY = minY;
        this.height = height;
    }

    public class_1923 center() {
        return center;
    }

    private class_2791 chunkAt(class_2338 pos) {
        int cx = pos.method_10263() >> 4;
        int cz = pos.method_10260() >> 4;
        if (Math.abs(cx - center.field_9181) > radius || Math.abs(cz - center.field_9180) > radius) {
            return null;
        }
        return chunks.get(new class_1923(cx, cz));
    }

    @Override
    public int method_31607() {
        return minY;
    }

    @Override
    public int method_31605() {
        return height;
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        class_2791 chunk = chunkAt(pos);
        return chunk == null ? class_2246.field_10124.method_9564() : chunk.method_8320(pos);
    }

    @Override
    public class_2586 method_8321(class_2338 pos) {
        class_2791 chunk = chunkAt(pos);
        return chunk == null ? null : chunk.method_8321(pos);
    }

    // Writes straight into the chunk (no block hooks run during generation); false outside the region or height.
    public boolean method_30092(class_2338 pos, class_2680 state, int flags, int maxUpdateDepth) {
        class_2791 chunk = chunkAt(pos);
        if (chunk == null || method_31606(pos)) {
            return false;
        }
        chunk.method_12010(pos, state, flags);
        return true;
    }
}
