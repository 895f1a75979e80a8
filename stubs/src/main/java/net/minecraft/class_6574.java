// Stand-in for Minecraft's positional random factory (not the real game): seeded randoms for a position or a name.
package net.minecraft;

public class class_6574 {
    private final long seed;

    public class_6574(long seed) {
        this.seed = seed;
    }

    public class_5819 method_38418(int x, int y, int z) {
        long h = mix(seed ^ mix(x * 3129871L) ^ mix(z * 116129781L + 0x9E37L) ^ mix(y * 0x632BE5ABL + 0x7F4AL));
        return class_5819.method_43049(h);
    }

    public class_5819 method_38995(String name) {
        return class_5819.method_43049(mix(seed ^ mix(name.hashCode() * 0x5DEECE66DL + 11L)));
    }

    // SplitMix64 finaliser: spreads the bits of a value.
    static long mix(long z) {
        z = (z ^ (z >>> 30)) * 0xBF58476D1CE4E5B9L;
        z = (z ^ (z >>> 27)) * 0x94D049BB133111EBL;
        return z ^ (z >>> 31);
    }
}
