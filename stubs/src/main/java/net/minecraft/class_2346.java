// Stand-in for Minecraft's falling block (not the real game): checks two ticks after placement or a neighbour change and turns into a falling entity when nothing holds it up.
package net.minecraft;

public class class_2346 extends class_2248 implements class_5688 {
    private static final int FALL_DELAY = 2;

    public class_2346(class_4970.class_2251 settings) {
        super(settings);
    }

    /** Whether a falling block can move into a space holding this state: air, fire, liquids, replaceable blocks. */
    public static boolean method_10128(class_2680 state) {
        return state.method_26215() || state.isReplaceable() || state.method_26204() instanceof class_2404;
    }

    @Override
    protected void method_9615(class_2680 state, class_1937 level, class_2338 pos, class_2680 oldState, boolean isMoving) {
        level.method_64310(pos, this, FALL_DELAY);
    }

    @Override
    protected class_2680 method_9559(class_2680 state, class_4538 level, class_10225 tickAccess, class_2338 pos, class_2350 direction,
            class_2338 neighborPos, class_2680 neighborState, class_5819 random) {
        tickAccess.method_64310(pos, this, FALL_DELAY);
        return state;
    }

    @Override
    protected void method_9588(class_2680 state, class_3218 level, class_2338 pos, class_5819 random) {
        if (method_10128(level.method_8320(pos.method_10074())) && pos.method_10264() >= level.method_31607()) {
            class_1540.method_40005(level, pos, state);
        }
    }
}
