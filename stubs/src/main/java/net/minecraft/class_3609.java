// Stand-in for Minecraft's flowing fluid (not the real game): a fluid with still and flowing forms, a level (1..8) and a falling flag, which by default runs down then spreads sideways into air.
package net.minecraft;

public abstract class class_3609 extends class_3611 {
    public static final class_2746 field_15902 = class_2746.create("falling");
    public static final class_2758 field_15900 = class_2758.method_11867("level", 1, 8);

    private static final class_2350[] SIDES = {class_2350.field_11043, class_2350.field_11034, class_2350.field_11035, class_2350.field_11039};

    @Override
    protected void method_15775(class_2689.class_2690<class_3611, class_3610> builder) {
        builder.method_11667(field_15902);
    }

    public abstract class_3611 method_15750();

    public abstract class_3611 method_15751();

    protected abstract boolean method_15737(class_3218 level);

    protected abstract void method_15730(class_1936 level, class_2338 pos, class_2680 state);

    protected abstract int method_15733(class_4538 level);

    protected abstract int method_15739(class_4538 level);

    @Override
    public boolean method_15780(class_3611 other) {
        return other == method_15751() || other == method_15750();
    }

    /** The flowing form at a level, falling or not. */
    public class_3610 method_15728(int level, boolean falling) {
        return method_15750().method_15785().method_11657(field_15900, level).method_11657(field_15902, falling);
    }

    /** The still (source) form, falling or not. */
    public class_3610 method_15729(boolean falling) {
        return method_15751().method_15785().method_11657(field_15902, falling);
    }

    /** The liquid-block level for a fluid state: 0 for a source, 8 - level when flowing, plus 8 when falling. */
    protected static int method_15741(class_3610 state) {
        if (state.method_15771()) {
            return 0;
        }
        boolean falling = state.method_28498(field_15902) && state.method_11654(field_15902);
        return 8 - Math.min(state.method_15761(), 8) + (falling ? 8 : 0);
    }

    @Override
    public void method_15778(class_3218 level, class_2338 pos, class_2680 blockState, class_3610 fluidState) {
        method_15725(level, pos, blockState, fluidState);
    }

    /** Default spread: into air below as a falling column, otherwise sideways into air one level weaker. */
    protected void method_15725(class_3218 level, class_2338 pos, class_2680 blockState, class_3610 fluidState) {
        if (fluidState.method_15769()) {
            return;
        }
        class_2338 below = pos.method_10074();
        if (level.method_8320(below).method_26215()) {
            class_3610 falling = method_15728(8, true);
            level.method_8652(below, falling.method_15759(), 3);
            level.method_64312(below, falling.method_15772(), method_15789(level));
            return;
        }
        int strength = fluidState.method_15771() ? 8 : fluidState.method_15761();
        int next = strength - method_15739(level);
        if (next <= 0) {
            return;
        }
        for (class_2350 side : SIDES) {
            class_2338 target = pos.method_10093(side);
            if (level.method_8320(target).method_26215()) {
                class_3610 flowing = method_15728(next, false);
                level.method_8652(target, flowing.method_15759(), 3);
                level.method_64312(target, flowing.method_15772(), method_15789(level));
            }
        }
    }
}
