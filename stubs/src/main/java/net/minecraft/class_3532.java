// Stand-in for Minecraft's math helpers (not the real game): clamps, lerps, floors and a coordinate hash.
package net.minecraft;

public final class class_3532 {
    private class_3532() {
    }

    public static int method_15340(int v, int min, int max) {
        return v < min ? min : Math.min(v, max);
    }

    public static float method_15363(float v, float min, float max) {
        return v < min ? min : Math.min(v, max);
    }

    public static double method_15350(double v, double min, double max) {
        return v < min ? min : Math.min(v, max);
    }

    public static double method_16436(double t, double a, double b) {
        return a + t * (b - a);
    }

    public static float method_16439(float t, float a, float b) {
        return a + t * (b - a);
    }

    public static int method_15375(float v) {
        return (int) Math.floor(v);
    }

    public static int method_15357(double v) {
        return (int) Math.floor(v);
    }

    // A mixed 64-bit hash of a block coordinate.
    public static long method_15371(int x, int y, int z) {
        long h = x * 0x9E3779B97F4A7C15L ^ y * 0xC2B2AE3D27D4EB4FL ^ z * 0x165667B19E3779F9L;
        h ^= h >>> 33;
        h *= 0xFF51AFD7ED558CCDL;
        h ^= h >>> 33;
        return h;
    }
}
