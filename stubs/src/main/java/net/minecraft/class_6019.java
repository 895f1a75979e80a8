// Stand-in for Minecraft's uniform int range (not the real game): an inclusive [min, max] range sampled uniformly.
package net.minecraft;

public class class_6019 {
    private final int min;
    private final int max;

    private class_6019(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public static class_6019 method_35017(int min, int max) {
        if (max < min) {
            throw new IllegalArgumentException("max " + max + " < min " + min);
        }
        return new class_6019(min, max);
    }

    public int method_35008(class_5819 random) {
        return min + random.method_43048(max - min + 1);
    }

    public int min() {
        return min;
    }

    public int max() {
        return max;
    }
}
