// Stand-in for Minecraft's nearest-attackable-target goal (not the real game): now and then the mob targets the nearest living entity of a class that passes its test.
package net.minecraft;

import java.util.EnumSet;

public class class_1400<T extends class_1309> extends class_1352 {
    /** Decides whether a candidate may be targeted, seen from a server level. */
    @FunctionalInterface
    public interface Selector {
        boolean test(class_1309 candidate, class_3218 level);
    }

    private static final int DEFAULT_INTERVAL = 10;
    protected final class_1308 mob;
    protected final Class<T> targetType;
    private final int randomInterval;
    /**
     * mustSee and mustReach are only stored here, and nothing in this stub checks line of sight or
     * reachability, while Minecraft's target goals use both flags in their checks.
     */
    private final boolean mustSee;
    private final boolean mustReach;
    private final Selector selector;
    protected class_1309 target;

    public class_1400(class_1308 mob, Class<T> targetType, boolean mustSee) {
        this(mob, targetType, DEFAULT_INTERVAL, mustSee, false, null);
    }

    public class_1400(class_1308 mob, Class<T> targetType, int randomInterval, boolean mustSee, boolean mustReach, Selector selector) {
        this.mob = mob;
        this.targetType = targetType;
        this.randomInterval = this.method_38847(randomInterval);
        this.mustSee = mustSee;
        this.mustReach = mustReach;
        this.selector = selector;
        this.method_6265(EnumSet.of(class_4134.field_18408));
    }

    private boolean accepts(class_3218 level, T candidate) {
        if (candidate instanceof class_1657 player && player.method_7325()) {
            return false;
        }
        return this.selector == null || this.selector.test(candidate, level);
    }

    @Override
    public boolean method_6264() {
        if (this.randomInterval > 0 && this.mob.method_59922().method_43048(this.randomInterval) != 0) {
            return false;
        }
        if (!(this.mob.method_73183() instanceof class_3218 level)) {
            return false;
        }
        double range = this.mob.method_45325(class_5134.field_23717);
        this.target = nearest(this.mob, this.targetType, range, 4.0, candidate -> this.accepts(level, candidate));
        return this.target != null;
    }

    @Override
    public boolean method_6266() {
        class_1309 current = this.mob.method_5968();
        if (current == null || !current.method_5805() || current != this.target) {
            return false;
        }
        double range = this.mob.method_45325(class_5134.field_23717);
        return this.mob.method_5858(current) <= range * range
                && (!(this.mob.method_73183() instanceof class_3218 level) || this.selector == null || this.selector.test(current, level));
    }

    @Override
    public void method_6269() {
        this.mob.method_5980(this.target);
    }

    @Override
    public void method_6270() {
        // The mob's target is cleared only when it still matches this goal's target, whereas
        // Minecraft's target goal clears it on stop in every case.
        if (this.mob.method_5968() == this.target) {
            this.mob.method_5980(null);
        }
        this.target = null;
    }

    public boolean mustSee() { return this.mustSee; }
    public boolean mustReach() { return this.mustReach; }
}
