// Stand-in for Minecraft's liquid block (not the real game): a block whose level property maps to a fluid state, and which schedules its fluid's ticks.
package net.minecraft;

import java.util.List;

public class class_2404 extends class_2248 {
    /** Block level: 0 is a source, 1..7 flowing (higher is weaker), 8..15 falling. */
    public static final class_2758 field_11278 = class_2758.method_11867("level", 0, 15);

    protected final class_3609 fluid;

    public class_2404(class_3609 fluid, class_4970.class_2251 settings) {
        super(settings);
        this.fluid = fluid;
        method_9590(field_10647.method_11664().method_11657(field_11278, 0));
    }

    public class_3609 getFluid() {
        return fluid;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_11278);
    }

    @Override
    protected class_3610 method_9545(class_2680 state) {
        int level = state.method_11654(field_11278);
        if (level == 0) {
            return fluid.method_15729(false);
        }
        if (level >= 8) {
            return fluid.method_15728(8, true);
        }
        return fluid.method_15728(8 - level, false);
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        return class_259.method_1077();
    }

    @Override
    protected class_265 collisionShape(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        // Always empty here, whereas the game gives a still source a top surface for entities
        // above it that are able to walk on the fluid.
        return class_259.method_1077();
    }

    @Override
    protected void method_9615(class_2680 state, class_1937 level, class_2338 pos, class_2680 oldState, boolean isMoving) {
        class_3611 own = state.method_26227().method_15772();
        // This always schedules a tick, whereas the game first checks whether lava meets water and
        // schedules only if the block stays.
        level.method_64312(pos, own, own.method_15789(level));
    }

    @Override
    protected class_2680 method_9559(class_2680 state, class_4538 level, class_10225 tickAccess, class_2338 pos, class_2350 direction,
            class_2338 neighborPos, class_2680 neighborState, class_5819 random) {
        class_3611 own = state.method_26227().method_15772();
        tickAccess.method_64312(pos, own, own.method_15789(level));
        return state;
    }

    @Override
    protected List<class_1799> method_9560(class_2680 state, class_8567.class_8568 builder) {
        return List.of();
    }
}
