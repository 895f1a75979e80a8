/*
 * Defines a thin plate block that hangs on the face of a supporting block, with a FACING property
 * pointing at that support and a MODE from 0 to 2. Placement and every neighbour update check the
 * support and replace or break the block when it fails. Using the block with one of three items on
 * the server hands its position, facing and mode to VoidstoneResinIgnition and replaces the block
 * with the field_10124 state; any other use cycles MODE.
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
import net.minecraft.class_2754;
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

public class VoidstoneResinBlock extends class_2248
{
    /**
     * Its range of 0 to 2 must match MODE_COUNT, which cycleMode uses to wrap.
     */
    public static final class_2758 MODE = class_2758.method_11867("mode", 0, 2);
    public static final class_2754<class_2350> FACING = class_2741.field_12525;
    public static final MapCodec<VoidstoneResinBlock> CODEC = method_54094(VoidstoneResinBlock::new);

    /**
     * Each shape is a plate 1 unit thick, flush against the side it names and inset by 1 on the
     * other two axes; NORTH_SHAPE covers z 0 to 1 and x and y 1 to 15.
     */
    private static final class_265 NORTH_SHAPE = class_2248.method_9541(1.0, 1.0, 0.0, 15.0, 15.0, 1.0);
    private static final class_265 SOUTH_SHAPE = class_2248.method_9541(1.0, 1.0, 15.0, 15.0, 15.0, 16.0);
    private static final class_265 EAST_SHAPE = class_2248.method_9541(15.0, 1.0, 1.0, 16.0, 15.0, 15.0);
    private static final class_265 WEST_SHAPE = class_2248.method_9541(0.0, 1.0, 1.0, 1.0, 15.0, 15.0);
    private static final class_265 DOWN_SHAPE = class_2248.method_9541(1.0, 0.0, 1.0, 15.0, 1.0, 15.0);
    private static final class_265 UP_SHAPE = class_2248.method_9541(1.0, 15.0, 1.0, 15.0, 16.0, 15.0);
    private static final int MODE_COUNT = 3;

    public VoidstoneResinBlock(class_4970.class_2251 properties)
    {
        super(properties);
        method_9590(this.field_10647.method_11664()
                .method_11657(MODE, 0)
                .method_11657(FACING, class_2350.field_11043));
    }

    protected MapCodec<? extends class_2248> method_53969()
    {
        return CODEC;
    }

    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder)
    {
        // Both properties are set in the constructor and on placement, so both are registered
        // here.
        builder.method_11667(MODE, FACING);
    }

    /**
     * FACING is the opposite of the clicked face, pointing back into the block that was clicked,
     * so that block becomes the support. Returning null when the support fails means nothing is
     * placed.
     */
    public class_2680 method_9605(class_1750 context)
    {
        class_2350 clicked = context.method_8038();
        class_2350 attached = clicked.method_10153();
        class_2680 state = this.method_9564()
                .method_11657(FACING, attached)
                .method_11657(MODE, 0);

        if (!this.method_9558(state, context.method_8045(), context.method_8037()))
        {
            return null;
        }

        return state;
    }

    protected class_2680 method_9559(class_2680 state, class_4538 level, class_10225 tickAccess, class_2338 pos,
                                     class_2350 direction, class_2338 neighborPos, class_2680 neighborState, class_5819 random)
    {
        // When a neighbour changes and the support no longer passes, the block turns into the
        // field_10124 state.
        if (!this.method_9558(state, level, pos))
        {
            return class_2246.field_10124.method_9564();
        }
        return state;
    }

    protected void method_9612(class_2680 state, class_1937 level, class_2338 pos, class_2248 block,
                               class_9904 orientation, boolean movedByPiston)
    {
        // Same support test on neighbour updates, but here method_22352 is called with true
        // instead of a state being returned.
        if (!this.method_9558(state, level, pos))
        {
            level.method_22352(pos, true);
        }
    }

    /**
     * The support is the neighbour in the FACING direction, and the support's face pointing back
     * at this block is the one that must pass method_26206.
     */
    protected boolean method_9558(class_2680 state, class_4538 level, class_2338 pos)
    {
        class_2350 attached = state.method_11654(FACING);
        class_2338 supportPos = pos.method_10093(attached);
        class_2680 support = level.method_8320(supportPos);
        return support.method_26206(level, supportPos, attached.method_10153());
    }

    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context)
    {
        class_265 shape;
        // The shape sits on the side FACING points to, against the support; any value not listed
        // takes NORTH_SHAPE.
        switch (state.method_11654(FACING))
        {
            case field_11033 -> shape = DOWN_SHAPE;
            case field_11034 -> shape = EAST_SHAPE;
            case field_11036 -> shape = UP_SHAPE;
            case field_11035 -> shape = SOUTH_SHAPE;
            case field_11039 -> shape = WEST_SHAPE;
            default -> shape = NORTH_SHAPE;
        }
        return shape;
    }

    public class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos,
                                     class_1657 player, class_3965 hit)
    {
        // This use path has no item stack and always cycles the mode.
        return cycleMode(state, level, pos, player);
    }

    public class_1269 method_55765(class_1799 stack, class_2680 state, class_1937 level, class_2338 pos,
                                     class_1657 player, class_1268 hand, class_3965 hit)
    {
        class_2350 direction = state.method_11654(FACING);
        // Direction and mode are read from the state before any branch replaces the block; mode is
        // mapped through VoidstoneResinMode.fromId.
        VoidstoneResinMode mode = VoidstoneResinMode.fromId(state.method_11654(MODE));

        if (stack.method_31574(class_1802.field_27063))
        {
            // On the client each item branch returns field_5812 without touching the world, and
            // the server does the work.
            if (level.method_8608())
            {
                return class_1269.field_5812;
            }

            if (level instanceof class_3218 serverLevel)
            {
                // The ignition call comes first, then the block is replaced; among the item
                // branches only this one plays a sound.
                VoidstoneResinIgnition.igniteShard(serverLevel, pos, direction, mode);
                level.method_8652(pos, class_2246.field_10124.method_9564(), 3);
                level.method_8396(null, pos, class_3417.field_26980, class_3419.field_15245, 0.8F, 1.2F);
            }
            return class_1269.field_21466;
        }

        if (stack.method_31574(class_1802.field_8530))
        {
            if (level.method_8608())
            {
                return class_1269.field_5812;
            }

            if (level instanceof class_3218 serverLevel)
            {
                VoidstoneResinIgnition.igniteTorch(serverLevel, pos, direction, mode);
                level.method_8652(pos, class_2246.field_10124.method_9564(), 3);
            }
            return class_1269.field_21466;
        }

        if (stack.method_31574(class_1802.field_8884))
        {
            if (level.method_8608())
            {
                return class_1269.field_5812;
            }

            if (level instanceof class_3218 serverLevel)
            {
                VoidstoneResinIgnition.igniteFlint(serverLevel, pos, direction, mode);
                level.method_8652(pos, class_2246.field_10124.method_9564(), 3);
                // Only this branch also calls method_71012 on the held stack with 1, the player
                // and the hand.
                stack.method_71012(1, player, hand);
            }
            return class_1269.field_21466;
        }

        // Any other held item cycles the mode, the same as the no-item path.
        return cycleMode(state, level, pos, player);
    }

    private class_1269 cycleMode(class_2680 state, class_1937 level, class_2338 pos, class_1657 player)
    {
        // The client makes no change and returns field_5812; only the server writes the new mode
        // and plays the sound.
        if (level.method_8608())
        {
            return class_1269.field_5812;
        }

        // Steps MODE by -1 when method_21823 is true for the player and by +1 otherwise, wrapping
        // with floorMod: from 0 backward gives floorMod(-1, 3) = 2, and from 2 forward gives 0.
        int delta = player.method_21823() ? -1 : 1;
        int next = Math.floorMod(state.method_11654(MODE) + delta, MODE_COUNT);
        level.method_8652(pos, state.method_11657(MODE, next), 3);
        level.method_8396(null, pos, class_3417.field_15015.comp_349(), class_3419.field_15245, 0.6F, 1.0F);
        return class_1269.field_21466;
    }
}
