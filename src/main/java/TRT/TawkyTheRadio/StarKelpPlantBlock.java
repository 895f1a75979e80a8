/*
 * Defines a block that starts waterlogged, has one fixed box shape and can only stay where the
 * fluid at its own position has the water tag. Placement sets WATERLOGGED from the fluid already
 * at the target position. method_9559 rechecks method_9558 on each neighbour update and swaps the
 * block for the default state of class_2246.field_10124 when the check fails. While WATERLOGGED is
 * set, method_9545 reports ModFluids.STAR_WATER as its fluid, and method_9559 schedules a tick for
 * that fluid.
 */
package TRT.TawkyTheRadio;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_10225;
import net.minecraft.class_1750;
import net.minecraft.class_1922;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_3486;
import net.minecraft.class_3610;
import net.minecraft.class_3726;
import net.minecraft.class_3737;
import net.minecraft.class_4538;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

public class StarKelpPlantBlock extends class_2248 implements class_3737 {
    public static final class_2746 WATERLOGGED = class_2741.field_12508;
    public static final MapCodec<StarKelpPlantBlock> CODEC = method_54094(StarKelpPlantBlock::new);
    /**
     * The box runs from 2 to 14 on x and z and from 0 to 16 on y, leaving a 2-unit margin on each
     * side at full height.
     */
    private static final class_265 SHAPE = class_2248.method_9541(2.0, 0.0, 2.0, 14.0, 16.0, 14.0);

    public StarKelpPlantBlock(class_4970.class_2251 properties) {
        super(properties);
        // The default state has WATERLOGGED true, so any code that takes method_9564 without
        // setting the flag gets a waterlogged state.
        this.method_9590(this.field_10647.method_11664().method_11657(WATERLOGGED, true));
    }

    @Override
    protected MapCodec<? extends class_2248> method_53969() {
        return CODEC;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(WATERLOGGED);
    }

    @Override
    public class_2680 method_9605(class_1750 context) {
        class_3610 fluid = context.method_8045().method_8316(context.method_8037());
        // The flag is true only when the fluid at the target position has the water tag; no other
        // placement test is made here.
        return this.method_9564().method_11657(WATERLOGGED, fluid.method_15767(class_3486.field_15517));
    }

    @Override
    protected class_2680 method_9559(class_2680 state, class_4538 world, class_10225 tickAccess, class_2338 pos, class_2350 direction, class_2338 neighborPos, class_2680 neighborState, class_5819 random) {
        // When the fluid at pos no longer has the water tag, the block is replaced rather than
        // kept unwaterlogged.
        if (!method_9558(state, world, pos)) {
            return class_2246.field_10124.method_9564();
        }
        // A waterlogged block asks for a fluid tick, so the star water it holds can flow into a
        // freed neighbour.
        if (state.method_11654(WATERLOGGED)) {
            tickAccess.method_64312(pos, ModFluids.STAR_WATER, ModFluids.STAR_WATER.method_15789(world));
        }
        return state;
    }

    @Override
    protected boolean method_9558(class_2680 state, class_4538 level, class_2338 pos) {
        // Only the fluid in the block's own position is read; the state argument, neighbours and
        // the block below are never checked.
        class_3610 fluid = level.method_8316(pos);
        return fluid.method_15767(class_3486.field_15517);
    }

    @Override
    public class_3610 method_9545(class_2680 state) {
        // A waterlogged state carries star water rather than whatever fluid the superclass would
        // give.
        return state.method_11654(WATERLOGGED) ? ModFluids.STAR_WATER.method_15785() : super.method_9545(state);
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        // The same box is returned for every state and context.
        return SHAPE;
    }

}
