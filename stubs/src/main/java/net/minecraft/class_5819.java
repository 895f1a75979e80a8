// Stand-in for Minecraft's random source (not the real game): a seeded splitmix64 generator with the draws the mod uses.
package net.minecraft;

/**
 * Every draw comes from splitmix64, so a given seed yields different numbers here than in
 * Minecraft, whose seeded source is a linear congruential generator like java.util.Random.
 */
public interface class_5819 {
    long method_43055();

    void setSeed(long seed);

    static class_5819 method_43049(long seed) {
        return new Seeded(seed);
    }

    static class_5819 method_43047() {
        return new Seeded(System.nanoTime() ^ Thread.currentThread().getId() * 0x9E3779B97F4A7C15L);
    }

    default int method_43054() {
        return (int) (method_43055() >>> 32);
    }

    default int method_43048(int bound) {
        if (bound <= 0) {
            throw new IllegalArgumentException("Bound must be positive");
        }
        long r = method_43055() >>> 33;
        return (int) (r % bound);
    }

    default boolean method_43056() {
        return (method_43055() & 1L) != 0;
    }

    default float method_43057() {
        return (method_43055() >>> 40) / (float) (1 << 24);
    }

    default double method_43058() {
        return (method_43055() >>> 11) * 0x1.0p-53;
    }

    default double method_43059() {
        double u1 = Math.max(method_43058(), 1.0E-12), u2 = method_43058();
        return Math.sqrt(-2 * Math.log(u1)) * Math.cos(2 * Math.PI * u2);
    }

    // A new independent generator seeded from this one.
    default class_5819 method_43053() {
        return new Seeded(method_43055());
    }

    final class Seeded implements class_5819 {
        private long state;

        public Seeded(long seed) {
            setSeed(seed);
        }

        @Override
        public void setSeed(long seed) {
            this.state = seed ^ 0x5DEECE66DL;
        }

        @Override
        public long method_43055() {
            long z = (state += 0x9E3779B97F4A7C15L);
            z = (z ^ (z >>> 30)) * 0xBF58476D1CE4E5B9L;
            z = (z ^ (z >>> 27)) * 0x94D049BB133111EBL;
            return z ^ (z >>> 31);
        }
    }
}
