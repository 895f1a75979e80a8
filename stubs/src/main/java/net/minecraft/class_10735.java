// Stand-in for Minecraft's plant block base (not the real game): a non-solid plant that needs suitable ground below and pops off when it loses it.
package net.minecraft;

import com.mojang.serialization.MapCodec;

public class class_10735 extends class_2248 {
    public static final MapCodec<class_10735> CODEC = method_54094(class_10735::new);

    public class_10735(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    protected MapCodec<? extends class_10735> method_53969() {
        return CODEC;
    }

    /** Ground the plant may stand on: any non-air block whose top face is full. */
    protected boolean method_9695(class_2680 ground, class_1922 level, class_2338 groundPos) {
        return !ground.method_26215() && ground.method_26206(level, groundPos, class_2350.field_11036);
    }

    @Override
    protected boolean method_9558(class_2680 state, class_4538 level, class_2338 pos) {
        class_2338 below = pos.method_10074();
        return method_9695(level.method_8320(below), level, below);
    }

    @Override
    protected class_2680 method_9559(class_2680 state, class_4538 level, class_10225 tickAccess, class_2338 pos, class_2350 direction,
            class_2338 neighborPos, class_2680 neighborState, class_5819 random) {
        if (!method_9558(state, level, pos)) {
            return class_2246.field_10124.method_9564();
        }
        return state;
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        return SHAPE;
    }

    private static final class_265 SHAPE = method_9541(2.0, 0.0, 2.0, 14.0, 13.0, 14.0);
}
