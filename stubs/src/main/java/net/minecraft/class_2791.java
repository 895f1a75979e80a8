// Stand-in for Minecraft's chunk (not the real game): a 16-wide column of block states, block entities and heightmaps.
package net.minecraft;

import java.util.Arrays;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_2791 implements class_1922 {
    private final class_1923 pos;
    private final int minY;
    private final int height;
    private final class_2680[] states;
    private final Map<class_2338, class_2586> blockEntities = new LinkedHashMap<>();
    private final Map<class_2902.class_2903, int[]> heightmaps = new EnumMap<>(class_2902.class_2903.class);
    private boolean decorated;
    // Per 16-high section: how many stored states take random ticks (sections without any are skipped).
    private final int[] randomTickers;

    public class_2791(class_1923 pos, int minY, int height) {
        this.pos = pos;
        this.minY = minY;
        this.height = height;
        this.states = new class_2680[16 * 16 * height];
        this.randomTickers = new int[(height + 15) / 16];
        for (class_2902.class_2903 type : class_2902.class_2903.values()) {
            int[] tops = new int[256];
            Arrays.fill(tops, minY);
            heightmaps.put(type, tops);
        }
    }

    public class_1923 method_12004() {
        return pos;
    }

    // The chunk's own height span.
    public class_5539 method_39460() {
        return this;
    }

    @Override
    public int method_31607() {
        return minY;
    }

    @Override
    public int method_31605() {
        return height;
    }

    private int index(int x, int y, int z) {
        return ((y - minY) * 16 + (z & 15)) * 16 + (x & 15);
    }

    @Override
    public class_2680 method_8320(class_2338 p) {
        if (method_31606(p)) {
            return class_2246.field_10124.method_9564();
        }
        class_2680 s = states[index(p.method_10263(), p.method_10264(), p.method_10260())];
        return s == null ? class_2246.field_10124.method_9564() : s;
    }

    // Stores the state at the position (world or local x/z; only the low 4 bits count) and returns the old one.
    public class_2680 method_12010(class_2338 p, class_2680 state, int flags) {
        if (method_31606(p)) {
            return null;
        }
        int x = p.method_10263() & 15;
        int y = p.method_10264();
        int z = p.method_10260() & 15;
        int i = index(x, y, z);
        class_2680 old = states[i] == null ? class_2246.field_10124.method_9564() : states[i];
        states[i] = state;
        randomTickers[(y - minY) >> 4] += (state.hasRandomTicks() ? 1 : 0) - (old.hasRandomTicks() ? 1 : 0);
        for (Map.Entry<class_2902.class_2903, int[]> e : heightmaps.entrySet()) {
            int[] tops = e.getValue();
            int col = z * 16 + x;
            if (e.getKey().counts(state)) {
                if (y + 1 > tops[col]) {
                    tops[col] = y + 1;
                }
            } else if (y + 1 == tops[col]) {
                int top = y;
                while (top > minY && !e.getKey().counts(method_8320(new class_2338(x, top - 1, z)))) {
                    top--;
                }
                tops[col] = top;
            }
        }
        return old;
    }

    public boolean hasRandomTickers(int y) {
        return randomTickers[(y - minY) >> 4] > 0;
    }

    // Row above the highest block the heightmap counts in the local column, or the lowest row.
    public int topY(class_2902.class_2903 type, int x, int z) {
        return heightmaps.get(type)[(z & 15) * 16 + (x & 15)];
    }

    @Override
    public class_2586 method_8321(class_2338 p) {
        return blockEntities.get(p.method_10062());
    }

    public void putBlockEntity(class_2338 p, class_2586 blockEntity) {
        blockEntities.put(p.method_10062(), blockEntity);
    }

    public class_2586 removeBlockEntity(class_2338 p) {
        return blockEntities.remove(p.method_10062());
    }

    public Collection<class_2586> blockEntities() {
        return blockEntities.values();
    }

    // The chunk as a client receives it: its states and heightmaps (block entities come with their update tags).
    public class_2791 copyStates() {
        class_2791 copy = new class_2791(pos, minY, height);
        System.arraycopy(states, 0, copy.states, 0, states.length);
        System.arraycopy(randomTickers, 0, copy.randomTickers, 0, randomTickers.length);
        heightmaps.forEach((type, tops) -> System.arraycopy(tops, 0, copy.heightmaps.get(type), 0, tops.length));
        copy.decorated = true;
        return copy;
    }

    public boolean isDecorated() {
        return decorated;
    }

    public void setDecorated(boolean decorated) {
        this.decorated = decorated;
    }
}
