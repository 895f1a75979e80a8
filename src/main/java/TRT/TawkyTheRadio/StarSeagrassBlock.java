/*
 * Defines a thin plate block that clings to one face of ModBlocks.STAR_SAND inside
 * StarDimensionEvents.STAR_DIMENSION and exists only in water-tagged fluid. FACING stores the
 * direction from the block to its support. Placement derives it from the context, method_9558
 * reads it back to find the support, and method_9530 uses it to pick the plate that lies flush
 * against that side. method_9559 removes the block when method_9558 fails, and otherwise schedules
 * a ModFluids.STAR_WATER tick while WATERLOGGED is set. method_9545 reports star water for that
 * flag.
 */
package TRT.TawkyTheRadio;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_10225;
import net.minecraft.class_1750;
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
import net.minecraft.class_2754;
import net.minecraft.class_3486;
import net.minecraft.class_3610;
import net.minecraft.class_3726;
import net.minecraft.class_3737;
import net.minecraft.class_4538;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

public class StarSeagrassBlock extends class_2248 implements class_3737 {
    /**
     * FACING points toward the supporting block, not away from it.
     */
    public static final class_2754<class_2350> FACING = class_2741.field_12525;
    public static final class_2746 WATERLOGGED = class_2741.field_12508;
    public static final MapCodec<StarSeagrassBlock> CODEC = method_54094(StarSeagrassBlock::new);

    /**
     * Each plate is 12 by 12, inset 2 on its edges and one unit thick, lying against one face. For
     * example, NORTH_SHAPE spans z 0 to 1 and SOUTH_SHAPE spans z 15 to 16.
     */
    private static final class_265 NORTH_SHAPE = class_2248.method_9541(2, 2, 0, 14, 14, 1);
    private static final class_265 SOUTH_SHAPE = class_2248.method_9541(2, 2, 15, 14, 14, 16);
    private static final class_265 EAST_SHAPE = class_2248.method_9541(15, 2, 2, 16, 14, 14);
    private static final class_265 WEST_SHAPE = class_2248.method_9541(0, 2, 2, 1, 14, 14);
    private static final class_265 DOWN_SHAPE = class_2248.method_9541(2, 0, 2, 14, 1, 14);
    private static final class_265 UP_SHAPE = class_2248.method_9541(2, 15, 2, 14, 16, 14);

    public StarSeagrassBlock(class_4970.class_2251 properties) {
        super(properties);
        // The default FACING is field_11033, which method_9530 maps to DOWN_SHAPE, and the default
        // is waterlogged.
        this.method_9590(this.field_10647.method_11664()
            .method_11657(FACING, class_2350.field_11033)
            .method_11657(WATERLOGGED, true));
    }

    @Override
    protected MapCodec<? extends class_2248> method_53969() {
        return CODEC;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(FACING, WATERLOGGED);
    }

    @Override
    public class_2680 method_9605(class_1750 context) {
        class_1937 level = context.method_8045();
        // Returning null refuses placement outside the star dimension.
        if (!level.method_27983().equals(StarDimensionEvents.STAR_DIMENSION)) {
            return null;
        }
        class_2338 pos = context.method_8037();
        // FACING becomes method_10153 of the context direction, and moving pos one step that way
        // finds the support. method_9558 later recomputes the same offset from FACING.
        class_2350 attached = context.method_8038().method_10153();
        class_2338 supportPos = pos.method_10093(attached);
        class_2680 support = level.method_8320(supportPos);
        if (!isStarSupport(support)) {
            return null;
        }
        class_3610 fluid = level.method_8316(pos);
        // Placement is refused unless the target already holds water-tagged fluid, so a placed
        // block always starts waterlogged.
        boolean waterlogged = fluid.method_15767(class_3486.field_15517);
        if (!waterlogged) {
            return null;
        }
        class_2680 state = this.method_9564()
            .method_11657(FACING, attached)
            .method_11657(WATERLOGGED, true);
        // The built state goes through the same survival test, so placement and survival follow
        // one rule.
        if (!method_9558(state, level, pos)) {
            return null;
        }
        return state;
    }

    @Override
    protected class_2680 method_9559(class_2680 state, class_4538 level, class_10225 scheduledTickAccess, class_2338 pos, class_2350 direction, class_2338 neighborPos, class_2680 neighborState, class_5819 random) {
        // Any neighbour change that breaks support, water or dimension replaces the block with the
        // default state of class_2246.field_10124.
        if (!method_9558(state, level, pos)) {
            return class_2246.field_10124.method_9564();
        }
        // A waterlogged block asks for a fluid tick, so the star water it holds can flow into a
        // freed neighbour.
        if (state.method_11654(WATERLOGGED)) {
            scheduledTickAccess.method_64312(pos, ModFluids.STAR_WATER, ModFluids.STAR_WATER.method_15789(level));
        }
        return state;
    }

    @Override
    protected boolean method_9558(class_2680 state, class_4538 level, class_2338 pos) {
        // Only a class_1937 is tested for dimension; other class_4538 views skip this test.
        if (level instanceof class_1937 world && !world.method_27983().equals(StarDimensionEvents.STAR_DIMENSION)) {
            return false;
        }
        class_2350 attached = state.method_11654(FACING);
        class_2338 supportPos = pos.method_10093(attached);
        // The support is read from the position FACING names, so losing that one block removes the
        // plate even if sand sits on other sides.
        class_2680 support = level.method_8320(supportPos);
        if (!isStarSupport(support)) {
            return false;
        }
        class_3610 fluid = level.method_8316(pos);
        // The fluid at the block's own position must carry the water tag; the WATERLOGGED flag
        // itself is not consulted.
        return fluid.method_15767(class_3486.field_15517);
    }

    @Override
    public class_3610 method_9545(class_2680 state) {
        // A waterlogged state carries star water rather than the superclass fluid.
        return state.method_11654(WATERLOGGED) ? ModFluids.STAR_WATER.method_15785() : super.method_9545(state);
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        // Each listed direction selects the plate on that side; any direction not listed falls
        // through to NORTH_SHAPE.
        return switch (state.method_11654(FACING)) {
            case field_11036 -> UP_SHAPE;
            case field_11033 -> DOWN_SHAPE;
            case field_11039 -> WEST_SHAPE;
            case field_11034 -> EAST_SHAPE;
            case field_11035 -> SOUTH_SHAPE;
            default -> NORTH_SHAPE;
        };
    }

    private static boolean isStarSupport(class_2680 state) {
        // Only ModBlocks.STAR_SAND counts as support, on whichever side FACING names.
        return state.method_27852(ModBlocks.STAR_SAND);
    }
}
