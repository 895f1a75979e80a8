// Stand-in for Minecraft's sound event (not the real game): a sound id with either a fixed hearing range or the default distance-by-volume range.
package net.minecraft;

import java.util.Optional;

public final class class_3414 {
    private final class_2960 id;
    private final Optional<Float> fixedRange;

    private class_3414(class_2960 id, Optional<Float> fixedRange) {
        this.id = id;
        this.fixedRange = fixedRange;
    }

    public static class_3414 method_47908(class_2960 id) {
        return new class_3414(id, Optional.empty());
    }

    public static class_3414 method_47909(class_2960 id, float range) {
        return new class_3414(id, Optional.of(range));
    }

    public class_2960 getId() {
        return id;
    }

    public Optional<Float> getFixedRange() {
        return fixedRange;
    }

    /** How far the sound carries at a volume: the fixed range, or 16 blocks per unit of volume above 1. */
    public float getRange(float volume) {
        return fixedRange.orElse(volume > 1.0F ? 16.0F * volume : 16.0F);
    }

    @Override
    public String toString() {
        return "SoundEvent[" + id + "]";
    }
}
