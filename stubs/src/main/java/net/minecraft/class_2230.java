// Stand-in for Minecraft's coral base (not the real game): a small waterloggable coral piece; when built with a dead form it dies (turns into that form) once it is out of water.
package net.minecraft;

import java.util.Map;

public class class_2230 extends class_2248 implements class_3737 {
    public static final class_2746 field_9940 = class_2741.field_12508;
    private static final class_265 SHAPE = method_9541(2.0, 0.0, 2.0, 14.0, 4.0, 14.0);
    /**
     * Always 60 ticks; Minecraft's coral waits 60 plus a random 0 to 39 ticks before dying.
     */
    static final int DIE_DELAY = 60;

    /** The dead form, or null for coral that is already dead. */
    protected final class_2248 deadBlock;

    public class_2230(class_4970.class_2251 settings) {
        this(null, settings);
    }

    protected class_2230(class_2248 deadBlock, class_4970.class_2251 settings) {
        super(settings);
        this.deadBlock = deadBlock;
        method_9590(field_10647.method_11664().method_11657(field_9940, true));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_9940);
    }

    @Override
    protected class_3610 method_9545(class_2680 state) {
        return state.method_11654(field_9940) ? class_3612.field_15910.method_15729(false) : super.method_9545(state);
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        return SHAPE;
    }

    @Override
    public class_2680 method_9605(class_1750 context) {
        boolean water = context.method_8045().method_8316(context.method_8037()).method_15767(class_3486.field_15517);
        return method_9564().method_11657(field_9940, water);
    }

    @Override
    protected boolean method_9558(class_2680 state, class_4538 level, class_2338 pos) {
        class_2338 below = pos.method_10074();
        return level.method_8320(below).method_26206(level, below, class_2350.field_11036);
    }

    @Override
    protected void method_9615(class_2680 state, class_1937 level, class_2338 pos, class_2680 oldState, boolean isMoving) {
        if (deadBlock != null && !isInWater(state, level, pos)) {
            level.method_64310(pos, this, DIE_DELAY);
        }
    }

    @Override
    protected class_2680 method_9559(class_2680 state, class_4538 level, class_10225 tickAccess, class_2338 pos, class_2350 direction,
            class_2338 neighborPos, class_2680 neighborState, class_5819 random) {
        // When waterlogged, Minecraft's coral also schedules a water fluid tick on each neighbour
        // change; this stub does not.
        if (!method_9558(state, level, pos)) {
            return class_2246.field_10124.method_9564();
        }
        if (deadBlock != null && !isInWater(state, level, pos)) {
            tickAccess.method_64310(pos, this, DIE_DELAY);
        }
        return state;
    }

    @Override
    protected void method_9588(class_2680 state, class_3218 level, class_2338 pos, class_5819 random) {
        if (deadBlock != null && !isInWater(state, level, pos)) {
            level.method_8652(pos, copyShared(state, deadBlock.method_9564()).method_11657(field_9940, false), 3);
        }
    }

    /** Waterlogged, or touching a fluid in the water tag. */
    static boolean isInWater(class_2680 state, class_4538 level, class_2338 pos) {
        if (state.method_28498(field_9940) && state.method_11654(field_9940)) {
            return true;
        }
        for (class_2350 dir : class_2350.values()) {
            if (level.method_8316(pos.method_10093(dir)).method_15767(class_3486.field_15517)) {
                return true;
            }
        }
        return false;
    }

    /** Copies every property the target state also has from the source state. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static class_2680 copyShared(class_2680 from, class_2680 to) {
        class_2680 result = to;
        for (Map.Entry<class_2769<?>, Comparable<?>> e : from.getEntries().entrySet()) {
            if (result.method_28498(e.getKey())) {
                result = result.method_11657((class_2769) e.getKey(), (Comparable) e.getValue());
            }
        }
        return result;
    }
}
