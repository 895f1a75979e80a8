// Stand-in for Minecraft's coral block (not the real game): a full coral block that dies into its dead form when no side touches water.
package net.minecraft;

public class class_2298 extends class_2248 {
    protected final class_2248 deadBlock;

    public class_2298(class_2248 deadBlock, class_4970.class_2251 settings) {
        super(settings);
        this.deadBlock = deadBlock;
    }

    @Override
    protected void method_9615(class_2680 state, class_1937 level, class_2338 pos, class_2680 oldState, boolean isMoving) {
        if (!class_2230.isInWater(state, level, pos)) {
            level.method_64310(pos, this, class_2230.DIE_DELAY);
        }
    }

    @Override
    protected class_2680 method_9559(class_2680 state, class_4538 level, class_10225 tickAccess, class_2338 pos, class_2350 direction,
            class_2338 neighborPos, class_2680 neighborState, class_5819 random) {
        if (!class_2230.isInWater(state, level, pos)) {
            tickAccess.method_64310(pos, this, class_2230.DIE_DELAY);
        }
        return state;
    }

    @Override
    protected void method_9588(class_2680 state, class_3218 level, class_2338 pos, class_5819 random) {
        if (!class_2230.isInWater(state, level, pos)) {
            level.method_8652(pos, deadBlock.method_9564(), 3);
        }
    }
}
