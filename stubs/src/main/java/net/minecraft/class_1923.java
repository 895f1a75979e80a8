// Stand-in for Minecraft's chunk position (not the real game): a 16x16 column index with its block bounds.
package net.minecraft;

public class class_1923 {
    public final int field_9181;
    public final int field_9180;

    public class_1923(int x, int z) {
        this.field_9181 = x;
        this.field_9180 = z;
    }

    public class_1923(class_2338 pos) {
        this(pos.method_10263() >> 4, pos.method_10260() >> 4);
    }

    public int method_8326() {
        return field_9181 << 4;
    }

    public int method_8328() {
        return field_9180 << 4;
    }

    public int method_8327() {
        return method_8326() + 15;
    }

    public int method_8329() {
        return method_8328() + 15;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_1923 c && c.field_9181 == field_9181 && c.field_9180 == field_9180;
    }

    @Override
    public int hashCode() {
        // Sums the two mixed halves; Minecraft's ChunkPos XORs the same halves, so these hashes
        // differ from the game's.
        return 1664525 * field_9181 + 1013904223 + (1664525 * (field_9180 ^ -559038737) + 1013904223);
    }

    @Override
    public String toString() {
        return "[" + field_9181 + ", " + field_9180 + "]";
    }
}
