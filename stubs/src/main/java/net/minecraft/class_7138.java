// Stand-in for Minecraft's world-gen random state (not the real game): derives named random factories from the world seed.
package net.minecraft;

public class class_7138 {
    private final long seed;

    public class_7138(long seed) {
        this.seed = seed;
    }

    public long seed() {
        return seed;
    }

    // A positional random factory keyed by the id, the same for the same seed and id.
    public class_6574 method_41560(class_2960 id) {
        return new class_6574(class_6574.mix(seed ^ class_6574.mix(id.toString().hashCode())));
    }
}
