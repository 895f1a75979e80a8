/*
 * Defines a thin block whose state holds a mode from 0 to 2 and four flags marking same-block
 * neighbours on each horizontal side. Placement and neighbour updates first check support from the
 * block below, then recompute the flags. Using it with one of three items passes the position to
 * VoidstoneSugarIgnition; any other use steps the mode. Ignition later reads each block's stored
 * mode through VoidstoneSugarMode.fromId to choose its floor.
 */
package TRT.TawkyTheRadio;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_10225;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_2758;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4538;
import net.minecraft.class_4970;
import net.minecraft.class_5819;
import net.minecraft.class_9904;

public class VoidstoneSugarBlock extends class_2248 {
    /**
     * The range 0–2 must match MODE_COUNT and the ids of VoidstoneSugarMode, since cycleMode wraps
     * with that count and ignition converts the value through fromId.
     */
    public static final class_2758 MODE = class_2758.method_11867("mode", 0, 2);
    public static final class_2746 NORTH = class_2741.field_12489;
    public static final class_2746 EAST = class_2741.field_12487;
    public static final class_2746 SOUTH = class_2741.field_12540;
    public static final class_2746 WEST = class_2741.field_12527;
    public static final MapCodec<VoidstoneSugarBlock> CODEC = method_54094(VoidstoneSugarBlock::new);

    /**
     * Full 16 by 16 width and 1 unit tall in the 0–16 grid method_9541 takes; method_9530 returns
     * it for every state.
     */
    private static final class_265 SHAPE = class_2248.method_9541(0, 0, 0, 16, 1.0, 16);
    private static final int MODE_COUNT = 3;

    public VoidstoneSugarBlock(class_4970.class_2251 properties) {
        super(properties);
        // Default state is mode 0 with all four flags false; every property set here must also be
        // registered in method_9515.
        this.method_9590(this.field_10647.method_11664()
                .method_11657(MODE, 0)
                .method_11657(NORTH, false)
                .method_11657(EAST, false)
                .method_11657(SOUTH, false)
                .method_11657(WEST, false));
    }

    @Override
    protected MapCodec<? extends class_2248> method_53969() {
        return CODEC;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(MODE, NORTH, EAST, SOUTH, WEST);
    }

    @Override
    public class_2680 method_9605(class_1750 context) {
        class_2680 base = this.method_9564().method_11657(MODE, 0);
        // Without support from below, placement yields null instead of a state; otherwise the
        // flags start from the current neighbours.
        if (!method_9558(base, context.method_8045(), context.method_8037())) {
            return null;
        }
        return updateConnections(context.method_8045(), context.method_8037(), base);
    }

    @Override
    protected class_2680 method_9559(class_2680 state, class_4538 level, class_10225 tickAccess, class_2338 pos, class_2350 direction,
                                     class_2338 neighborPos, class_2680 neighborState, class_5819 random) {
        // Runs on each neighbour change: an unsupported block is replaced by the field_10124
        // state, otherwise all four flags are recomputed, not just the side named by direction.
        if (!method_9558(state, level, pos)) {
            return class_2246.field_10124.method_9564();
        }
        return updateConnections(level, pos, state);
    }

    @Override
    protected void method_9612(class_2680 state, class_1937 level, class_2338 pos, class_2248 neighborBlock, class_9904 orientation,
                               boolean movedByPiston) {
        // Unlike method_9559, this path calls method_22352 with true when support is gone, rather
        // than returning a replacement state.
        if (!method_9558(state, level, pos)) {
            level.method_22352(pos, true);
        }
    }

    @Override
    protected boolean method_9558(class_2680 state, class_4538 level, class_2338 pos) {
        class_2338 below = pos.method_10074();
        // Support means the block directly below passes method_26206 for its field_11036 face.
        return level.method_8320(below).method_26206(level, below, class_2350.field_11036);
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        return SHAPE;
    }

    @Override
    public class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_3965 hit) {
        return cycleMode(state, level, pos, player);
    }

    @Override
    public class_1269 method_55765(class_1799 stack, class_2680 state, class_1937 level, class_2338 pos, class_1657 player,
                                   class_1268 hand, class_3965 hit) {
        // Three items are checked in order, and each returns field_5812 when method_8608 is true,
        // before any world change. The other branch also needs the level to be a class_3218;
        // otherwise it does nothing but still returns field_21466.
        if (stack.method_31574(class_1802.field_27063)) {
            if (level.method_8608()) {
                return class_1269.field_5812;
            }
            if (level instanceof class_3218 serverLevel) {
                // A single excavation level; the sound plays only when a footprint was found.
                boolean ignited = VoidstoneSugarIgnition.igniteExcavate(serverLevel, pos, 1);
                if (ignited) {
                    level.method_8396(null, pos, class_3417.field_26980, class_3419.field_15245, 0.8F, 1.2F);
                }
            }
            return class_1269.field_21466;
        }
        if (stack.method_31574(class_1802.field_8530)) {
            if (level.method_8608()) {
                return class_1269.field_5812;
            }
            if (level instanceof class_3218 serverLevel) {
                // Four excavation levels; the boolean result is ignored, so no sound plays either
                // way.
                VoidstoneSugarIgnition.igniteExcavate(serverLevel, pos, 4);
            }
            return class_1269.field_21466;
        }
        if (stack.method_31574(class_1802.field_8884)) {
            if (level.method_8608()) {
                return class_1269.field_5812;
            }
            if (level instanceof class_3218 serverLevel) {
                boolean ignited = VoidstoneSugarIgnition.ignite(serverLevel, pos);
                if (ignited) {
                    // method_71012 runs only when ignite found a footprint, so a failed ignition
                    // leaves the stack untouched.
                    stack.method_71012(1, player, hand);
                }
            }
            return class_1269.field_21466;
        }

        // Any other stack falls through to mode cycling.
        return cycleMode(state, level, pos, player);
    }

    public boolean isConnected(class_2680 state, class_2350 dir) {
        // Reads the stored flag, not the world; up, down and any other direction give false.
        return switch (dir) {
            case field_11043 -> state.method_11654(NORTH);
            case field_11034 -> state.method_11654(EAST);
            case field_11035 -> state.method_11654(SOUTH);
            case field_11039 -> state.method_11654(WEST);
            default -> false;
        };
    }

    private class_1269 cycleMode(class_2680 state, class_1937 level, class_2338 pos, class_1657 player) {
        if (level.method_8608()) {
            return class_1269.field_5812;
        }

        // Sneaking steps backwards through the modes.
        int delta = player.method_21823() ? -1 : 1;
        // floorMod keeps the value within 0–2: from 0 while sneaking, floorMod(-1, 3) = 2, and
        // from 2 going forward, 3 mod 3 = 0. A plain % would give -1, which is outside the
        // property range.
        int next = Math.floorMod(state.method_11654(MODE) + delta, MODE_COUNT);
        level.method_8652(pos, state.method_11657(MODE, next), 3);
        level.method_8396(null, pos, class_3417.field_15015.comp_349(), class_3419.field_15245, 0.6F, 1.0F);
        return class_1269.field_21466;
    }

    private class_2680 updateConnections(class_4538 level, class_2338 pos, class_2680 state) {
        boolean north = isConnectedTo(level, pos, class_2350.field_11043);
        boolean east = isConnectedTo(level, pos, class_2350.field_11034);
        boolean south = isConnectedTo(level, pos, class_2350.field_11035);
        boolean west = isConnectedTo(level, pos, class_2350.field_11039);
        return state
                .method_11657(NORTH, north)
                .method_11657(EAST, east)
                .method_11657(SOUTH, south)
                .method_11657(WEST, west);
    }

    private boolean isConnectedTo(class_4538 level, class_2338 pos, class_2350 direction) {
        class_2680 neighbor = level.method_8320(pos.method_10093(direction));
        // Only the exact ModBlocks.VOIDSTONE_SUGAR block counts, whatever its mode.
        return neighbor.method_27852(ModBlocks.VOIDSTONE_SUGAR);
    }
}
