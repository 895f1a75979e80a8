/*
 * A thin dust block that needs a supporting block below it and stores a mode from 0 to 5 plus four
 * flags marking which horizontal neighbours are also this dust. Placement and every neighbour
 * update recompute the flags through updateConnections; when method_9558 fails, the block becomes
 * the field_10124 default state or is removed with method_22352. Both interaction handlers cycle
 * the mode, except that three specific items hand the position to VoidstoneIgnition instead, and
 * only the third uses up an item, and only on success. When method_8608 holds, each handler
 * returns field_5812 without changing the world.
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
import net.minecraft.class_2769;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4538;
import net.minecraft.class_4970;
import net.minecraft.class_5819;
import net.minecraft.class_9904;

public class VoidstoneDustBlock extends class_2248 {
    /**
     * Ids 0..5 match MODE_COUNT, and VoidstoneFootprints turns each id into a mode through
     * VoidstoneMode.fromId.
     */
    public static final class_2758 MODE = class_2758.method_11867("mode", 0, 5);
    public static final class_2746 NORTH = class_2741.field_12489;
    public static final class_2746 EAST = class_2741.field_12487;
    public static final class_2746 SOUTH = class_2741.field_12540;
    public static final class_2746 WEST = class_2741.field_12527;
    public static final MapCodec<VoidstoneDustBlock> CODEC = method_54094(VoidstoneDustBlock::new);
    /**
     * Spans the full width and is one sixteenth of a block high, in the 0..16 units method_9541
     * takes.
     */
    private static final class_265 SHAPE = class_2248.method_9541(0.0, 0.0, 0.0, 16.0, 1.0, 16.0);
    /**
     * Must equal the number of values MODE allows; otherwise floorMod in cycleMode would skip ids
     * or produce one MODE rejects.
     */
    private static final int MODE_COUNT = 6;

    public VoidstoneDustBlock(class_4970.class_2251 properties) {
        super(properties);
        // The default is mode 0 with no connections; placement then fills in the real flags.
        this.method_9590(((((((this.field_10647.method_11664())
                .method_11657(MODE, 0))
                .method_11657(NORTH, false))
                .method_11657(EAST, false))
                .method_11657(SOUTH, false))
                .method_11657(WEST, false)));
    }

    @Override
    protected MapCodec<? extends class_2248> method_53969() {
        return CODEC;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // Any property set on a state must be registered here, including all four connection
        // flags.
        builder.method_11667(new class_2769[]{MODE, NORTH, EAST, SOUTH, WEST});
    }

    @Override
    public class_2680 method_9605(class_1750 context) {
        class_2680 base = this.method_9564().method_11657(MODE, 0);
        // Returning null cancels placement when the block below cannot support the dust.
        if (!this.method_9558(base, context.method_8045(), context.method_8037())) {
            return null;
        }
        return this.updateConnections(context.method_8045(), context.method_8037(), base);
    }

    @Override
    protected class_2680 method_9559(class_2680 state, class_4538 level, class_10225 tickAccess, class_2338 pos,
                                     class_2350 direction, class_2338 neighborPos, class_2680 neighborState, class_5819 random) {
        // Dust that loses its support becomes the field_10124 default state; otherwise its flags
        // are refreshed on every neighbour change.
        if (!this.method_9558(state, level, pos)) {
            return class_2246.field_10124.method_9564();
        }
        return this.updateConnections(level, pos, state);
    }

    @Override
    protected void method_9612(class_2680 state, class_1937 level, class_2338 pos, class_2248 block, class_9904 orientation, boolean movedByPiston) {
        if (!this.method_9558(state, level, pos)) {
            level.method_22352(pos, true);
        }
    }

    @Override
    protected boolean method_9558(class_2680 state, class_4538 level, class_2338 pos) {
        class_2338 below = pos.method_10074();
        // Support requires the block below to pass method_26206 for its field_11036 face.
        return level.method_8320(below).method_26206(level, below, class_2350.field_11036);
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        return SHAPE;
    }

    @Override
    public class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_3965 hit) {
        return this.cycleMode(state, level, pos, player);
    }

    @Override
    public class_1269 method_55765(class_1799 stack, class_2680 state, class_1937 level, class_2338 pos,
                                   class_1657 player, class_1268 hand, class_3965 hit) {
        // The items are checked in order. Each one returns field_5812 when method_8608 holds, and
        // field_21466 otherwise, whether or not ignition succeeded.
        if (stack.method_31574(class_1802.field_27063)) {
            if (level.method_8608()) {
                return class_1269.field_5812;
            }
            if (level instanceof class_3218 serverLevel) {
                // The sound plays only when igniteCrystallized reports success.
                boolean ignited = VoidstoneIgnition.igniteCrystallized(serverLevel, pos);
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
                // The result of igniteTall is ignored, so this path plays no sound and uses no
                // item.
                VoidstoneIgnition.igniteTall(serverLevel, pos);
            }
            return class_1269.field_21466;
        }
        if (stack.method_31574(class_1802.field_8884)) {
            if (level.method_8608()) {
                return class_1269.field_5812;
            }
            if (level instanceof class_3218 serverLevel) {
                boolean ignited = VoidstoneIgnition.ignite(serverLevel, pos);
                if (ignited) {
                    // Exactly one item is used up, and only when ignite reports success.
                    stack.method_71012(1, player, hand);
                }
                return class_1269.field_21466;
            }
            return class_1269.field_21466;
        }
        // Any other item falls through to cycleMode, the same as method_55766.
        return this.cycleMode(state, level, pos, player);
    }

    public boolean isConnected(class_2680 state, class_2350 dir) {
        // Only the four horizontal directions have flags; any other direction reports false.
        return switch (dir) {
            case field_11043 -> state.method_11654(NORTH);
            case field_11034 -> state.method_11654(EAST);
            case field_11035 -> state.method_11654(SOUTH);
            case field_11039 -> state.method_11654(WEST);
            default -> false;
        };
    }

    // Sneaking steps the mode backwards, otherwise forwards, wrapping around
    private class_1269 cycleMode(class_2680 state, class_1937 level, class_2338 pos, class_1657 player) {
        if (level.method_8608()) {
            return class_1269.field_5812;
        }
        int delta = player.method_21823() ? -1 : 1;
        // floorMod keeps the result in 0..5: stepping back from 0 gives -1 mod 6 = 5, and stepping
        // forward from 5 gives 0.
        int next = Math.floorMod(state.method_11654(MODE) + delta, MODE_COUNT);
        level.method_8652(pos, state.method_11657(MODE, next), 3);
        level.method_8396(null, pos, class_3417.field_15015.comp_349(), class_3419.field_15245, 0.6F, 1.0F);
        return class_1269.field_21466;
    }

    /**
     * Flags are recomputed from the neighbouring blocks every time, so stale values are always
     * overwritten.
     */
    private class_2680 updateConnections(class_4538 level, class_2338 pos, class_2680 state) {
        boolean north = this.isConnectedTo(level, pos, class_2350.field_11043);
        boolean east = this.isConnectedTo(level, pos, class_2350.field_11034);
        boolean south = this.isConnectedTo(level, pos, class_2350.field_11035);
        boolean west = this.isConnectedTo(level, pos, class_2350.field_11039);
        return state
                .method_11657(NORTH, north)
                .method_11657(EAST, east)
                .method_11657(SOUTH, south)
                .method_11657(WEST, west);
    }

    private boolean isConnectedTo(class_4538 level, class_2338 pos, class_2350 direction) {
        class_2680 neighbor = level.method_8320(pos.method_10093(direction));
        // Only other VOIDSTONE_DUST counts, whatever its mode or flags.
        return neighbor.method_27852(ModBlocks.VOIDSTONE_DUST);
    }
}
