// Stand-in for Minecraft's AI goal (not the real game): start/continue checks, start/stop/tick hooks and the controls a goal claims.
package net.minecraft;

import java.util.EnumSet;

public abstract class class_1352 {
    private final EnumSet<class_4134> flags = EnumSet.noneOf(class_4134.class);

    /** Whether the goal may start now. */
    public abstract boolean method_6264();

    /** Whether a running goal keeps running; by default the start check again. */
    public boolean method_6266() {
        return this.method_6264();
    }

    /** Whether a goal with a better priority may take over this one's controls. */
    public boolean isInterruptable() {
        return true;
    }

    public void method_6269() {
    }

    public void method_6270() {
    }

    public void method_6268() {
    }

    public void method_6265(EnumSet<class_4134> flags) {
        this.flags.clear();
        this.flags.addAll(flags);
    }

    public EnumSet<class_4134> getFlags() {
        return EnumSet.copyOf(this.flags);
    }

    /** A delay in ticks as counted by this goal; goals here are ticked every tick, so it is unchanged. */
    protected int method_38847(int ticks) {
        return ticks;
    }

    /** The nearest other living-or-not entity of the class around the mob within the box half-sizes, passing the test. */
    static <T extends class_1297> T nearest(class_1308 mob, Class<T> type, double range, double yRange, java.util.function.Predicate<? super T> test) {
        class_238 area = mob.method_5829().method_1009(range, yRange, range);
        T best = null;
        double bestDist = Double.MAX_VALUE;
        for (T candidate : mob.method_73183().method_18023(class_5575.method_31795(type), area, e -> e != mob && e.method_5805())) {
            double d = mob.method_5858(candidate);
            if (d <= range * range && d < bestDist && test.test(candidate)) {
                best = candidate;
                bestDist = d;
            }
        }
        return best;
    }

    @Override
    public String toString() {
        return this.getClass().getSimpleName();
    }

    /** The controls of a mob that goals compete for. */
    public enum class_4134 {
        field_18405,
        LOOK,
        field_18407,
        field_18408
    }
}
