// Stand-in for Minecraft's overlay texture coordinates (not the real game): packs the white-flash (u) and red-hurt (v)
// overlay rows into one int.
package net.minecraft;

public final class class_4608 {
    /** u 0, v 10: no flash, no hurt tint. */
    public static final int field_21444 = pack(0, 10);

    private class_4608() {
    }

    public static int pack(int u, int v) {
        return u | v << 16;
    }

    public static int u(int packed) {
        return packed & 0xFFFF;
    }

    public static int v(int packed) {
        return packed >>> 16;
    }
}
