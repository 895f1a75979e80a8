/*
 * Defines a waterloggable crystal that sits against the face of a supporting block and comes in
 * three sizes. Placement takes the facing from the clicked face and picks a size with a random
 * generator seeded from the position, then refuses the placement if method_9558 finds no support.
 * The same support check runs when a neighbour changes, which turns an unsupported crystal into
 * air, and on neighbour updates, which break it with drops. The shape comes from eighteen fixed
 * boxes keyed by size and facing, and the drop list is always four voidstone dust.
 */
package TRT.TawkyTheRadio;

import com.mojang.serialization.MapCodec;

import java.util.List;

import net.minecraft.class_10225;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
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
import net.minecraft.class_2769;
import net.minecraft.class_3486;
import net.minecraft.class_3610;
import net.minecraft.class_3726;
import net.minecraft.class_3737;
import net.minecraft.class_4538;
import net.minecraft.class_4970;
import net.minecraft.class_5819;
import net.minecraft.class_8567;
import net.minecraft.class_9904;

import org.jetbrains.annotations.NotNull;

public class StarCrystalBlock extends class_2248 implements class_3737 {
    /**
     * FACING points away from the support, so the supporting block is one step in the opposite
     * direction.
     */
    public static final class_2754<class_2350> FACING = class_2741.field_12525;
    /**
     * Its values and saved names come from StarCrystalSize.
     */
    public static final class_2754<StarCrystalSize> SIZE = class_2754.method_11850("size", StarCrystalSize.class);
    public static final class_2746 WATERLOGGED = class_2741.field_12508;
    /**
     * Builds the codec from the one-argument constructor, so a StarCrystalBlock rebuilt from data
     * gets only its settings object.
     */
    public static final MapCodec<StarCrystalBlock> CODEC = method_54094(StarCrystalBlock::new);

    /**
     * Boxes are in sixteenths of a block and hug the face the crystal grows from: SMALL_UP spans y
     * 0 to 6 on a floor, while SMALL_DOWN spans y 10 to 16 under a ceiling.
     */
    private static final class_265 SMALL_UP = class_2248.method_9541(5.0, 0.0, 5.0, 11.0, 6.0, 11.0);
    private static final class_265 SMALL_DOWN = class_2248.method_9541(5.0, 10.0, 5.0, 11.0, 16.0, 11.0);
    private static final class_265 SMALL_NORTH = class_2248.method_9541(5.0, 5.0, 0.0, 11.0, 11.0, 6.0);
    private static final class_265 SMALL_SOUTH = class_2248.method_9541(5.0, 5.0, 10.0, 11.0, 11.0, 16.0);
    private static final class_265 SMALL_WEST = class_2248.method_9541(0.0, 5.0, 5.0, 6.0, 11.0, 11.0);
    private static final class_265 SMALL_EAST = class_2248.method_9541(10.0, 5.0, 5.0, 16.0, 11.0, 11.0);

    /**
     * Medium boxes are 8 wide and reach 9 out from the support face.
     */
    private static final class_265 MEDIUM_UP = class_2248.method_9541(4.0, 0.0, 4.0, 12.0, 9.0, 12.0);
    private static final class_265 MEDIUM_DOWN = class_2248.method_9541(4.0, 7.0, 4.0, 12.0, 16.0, 12.0);
    private static final class_265 MEDIUM_NORTH = class_2248.method_9541(4.0, 4.0, 0.0, 12.0, 12.0, 9.0);
    private static final class_265 MEDIUM_SOUTH = class_2248.method_9541(4.0, 4.0, 7.0, 12.0, 12.0, 16.0);
    private static final class_265 MEDIUM_WEST = class_2248.method_9541(0.0, 4.0, 4.0, 9.0, 12.0, 12.0);
    private static final class_265 MEDIUM_EAST = class_2248.method_9541(7.0, 4.0, 4.0, 16.0, 12.0, 12.0);

    /**
     * Large boxes are 10 wide and reach 13 out from the support face.
     */
    private static final class_265 LARGE_UP = class_2248.method_9541(3.0, 0.0, 3.0, 13.0, 13.0, 13.0);
    private static final class_265 LARGE_DOWN = class_2248.method_9541(3.0, 3.0, 3.0, 13.0, 16.0, 13.0);
    private static final class_265 LARGE_NORTH = class_2248.method_9541(3.0, 3.0, 0.0, 13.0, 13.0, 13.0);
    private static final class_265 LARGE_SOUTH = class_2248.method_9541(3.0, 3.0, 3.0, 13.0, 13.0, 16.0);
    private static final class_265 LARGE_WEST = class_2248.method_9541(0.0, 3.0, 3.0, 13.0, 13.0, 13.0);
    private static final class_265 LARGE_EAST = class_2248.method_9541(3.0, 3.0, 3.0, 16.0, 13.0, 13.0);

    /**
     * Fixed count, so no tool or luck setting changes how much dust drops.
     */
    private static final int DUST_DROP_COUNT = 4;

    /**
     * The default state points UP, is MEDIUM and holds no water; placement overrides all three.
     */
    public StarCrystalBlock(class_4970.class_2251 properties) {
        super(properties);
        this.method_9590(
                this.field_10647
                        .method_11664()
                        .method_11657(FACING, class_2350.field_11036)
                        .method_11657(SIZE, StarCrystalSize.MEDIUM)
                        .method_11657(WATERLOGGED, false)
        );
    }

    protected MapCodec<? extends class_2248> method_53969() {
        return CODEC;
    }

    /**
     * All three properties must be registered here, or setting them on a state fails.
     */
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(new class_2769[]{FACING, SIZE, WATERLOGGED});
    }

    @Override
    public class_2680 method_9605(class_1750 context) {
        // The seed comes from the packed position, so placing at the same spot always gives the
        // same size.
        class_5819 random = class_5819.method_43049(context.method_8037().method_10063());
        StarCrystalSize size = StarCrystalSize.random(random);
        class_2350 face = context.method_8038();
        // Checks the fluid already at the target spot, so a crystal placed into water starts
        // waterlogged.
        boolean waterlogged = context.method_8045().method_8316(context.method_8037()).method_15767(class_3486.field_15517);

        class_2680 state = this.method_9564()
                .method_11657(FACING, face)
                .method_11657(SIZE, size)
                .method_11657(WATERLOGGED, waterlogged);

        // Returning null tells the caller the placement is refused when the clicked face can't
        // support the crystal.
        return !method_9558(state, context.method_8045(), context.method_8037()) ? null : state;
    }

    protected class_2680 method_9559(
            class_2680 state,
            class_4538 level,
            class_10225 tickAccess,
            class_2338 pos,
            class_2350 direction,
            class_2338 neighborPos,
            class_2680 neighborState,
            class_5819 random
    ) {
        // Losing support removes the crystal as air here, without drops; the drop path is
        // method_9612.
        if (!method_9558(state, level, pos)) {
            return class_2246.field_10124.method_9564();
        }
        // A waterlogged crystal asks for a fluid tick, so the star water it holds can flow into a
        // freed neighbour.
        if (state.method_11654(WATERLOGGED)) {
            // The delay comes from the fluid's own tick rate for this level.
            tickAccess.method_64312(pos, ModFluids.STAR_WATER, ModFluids.STAR_WATER.method_15789(level));
        }

        return state;
    }

    /**
     * Breaks with drops (the true argument), so an unsupported crystal yields its voidstone dust.
     */
    protected void method_9612(class_2680 state, class_1937 level, class_2338 pos, class_2248 block, class_9904 orientation, boolean movedByPiston) {
        if (!method_9558(state, level, pos)) {
            level.method_22352(pos, true);
        }
    }

    /**
     * Support means the block behind the crystal answers method_26206 for the facing side; for a
     * crystal facing UP that is the top face of the block below.
     */
    protected boolean method_9558(class_2680 state, class_4538 level, class_2338 pos) {
        class_2350 facing = state.method_11654(FACING);
        class_2338 supportPos = pos.method_10093(facing.method_10153());
        class_2680 support = level.method_8320(supportPos);
        return support.method_26206(level, supportPos, facing);
    }

    @Override
    public class_3610 method_9545(class_2680 state) {
        // A waterlogged crystal reports star water rather than vanilla water, so it holds the
        // mod's fluid.
        return state.method_11654(WATERLOGGED) ? ModFluids.STAR_WATER.method_15785() : super.method_9545(state);
    }

    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        StarCrystalSize size = state.method_11654(SIZE);
        // Vertical facings use their own box, horizontal ones the opposite direction's box: a
        // crystal facing NORTH stands on the block to its south, so it gets SMALL_SOUTH, spanning
        // z 10 to 16 against that wall.
        class_2350 facing = state.method_11654(FACING).method_10166().method_10178() ? state.method_11654(FACING) : state.method_11654(FACING).method_10153();

        return switch (size) {
            case SMALL -> shapeForSmall(facing);
            case MEDIUM -> shapeForMedium(facing);
            case LARGE -> shapeForLarge(facing);
        };
    }

    @Override
    public @NotNull List<class_1799> method_9560(@NotNull class_2680 state, @NotNull class_8567.class_8568 builder) {
        // The state and loot context are ignored; every call returns the same single stack of four
        // dust.
        return List.of(new class_1799(ModBlocks.VOIDSTONE_DUST.method_8389(), DUST_DROP_COUNT));
    }

    /**
     * UP is the default branch, so any facing not listed gets the floor box.
     */
    private static class_265 shapeForSmall(class_2350 facing) {
        return switch (facing) {
            default -> SMALL_UP;
            case field_11033 -> SMALL_DOWN;
            case field_11043 -> SMALL_NORTH;
            case field_11035 -> SMALL_SOUTH;
            case field_11039 -> SMALL_WEST;
            case field_11034 -> SMALL_EAST;
        };
    }

    private static class_265 shapeForMedium(class_2350 facing) {
        return switch (facing) {
            default -> MEDIUM_UP;
            case field_11033 -> MEDIUM_DOWN;
            case field_11043 -> MEDIUM_NORTH;
            case field_11035 -> MEDIUM_SOUTH;
            case field_11039 -> MEDIUM_WEST;
            case field_11034 -> MEDIUM_EAST;
        };
    }

    private static class_265 shapeForLarge(class_2350 facing) {
        return switch (facing) {
            default -> LARGE_UP;
            case field_11033 -> LARGE_DOWN;
            case field_11043 -> LARGE_NORTH;
            case field_11035 -> LARGE_SOUTH;
            case field_11039 -> LARGE_WEST;
            case field_11034 -> LARGE_EAST;
        };
    }
}
