/*
 * A star grass variant with the same star-sand survival and waterlogging rules as StarGrassBlock
 * that also spreads copies of itself on random ticks in the star dimension. A tick from a dry
 * patch first passes a one-in-four roll. It then checks that fewer than 28 patches lie in the
 * surrounding square on the same layer. Finally it tries up to four random nearby spots and places
 * one block in the first that is empty air above dry star sand.
 */
package TRT.TawkyTheRadio;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_10225;
import net.minecraft.class_1750;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_3218;
import net.minecraft.class_3486;
import net.minecraft.class_3610;
import net.minecraft.class_3737;
import net.minecraft.class_4538;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

public class StarGrassPatchBlock extends class_2248 implements class_3737 {
    public static final MapCodec<StarGrassPatchBlock> CODEC = method_54094(StarGrassPatchBlock::new);
    public static final class_2746 WATERLOGGED = class_2741.field_12508;
    /**
     * Spread tuning: one roll in SPREAD_CHANCE proceeds; spreading stops at MAX_NEARBY_PATCHES
     * neighbours, counted in a square reaching CROWD_RADIUS blocks each way, which is 11 by 11
     * minus the centre, or 120 cells.
     */
    private static final int SPREAD_CHANCE = 4;
    private static final int MAX_NEARBY_PATCHES = 28;
    private static final int CROWD_RADIUS = 5;

    public StarGrassPatchBlock(class_4970.class_2251 properties) {
        super(properties);
        this.method_9590(this.field_10647.method_11664().method_11657(WATERLOGGED, false));
    }

    @Override
    public MapCodec<StarGrassPatchBlock> method_53969() {
        return CODEC;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(WATERLOGGED);
    }

    @Override
    public class_2680 method_9605(class_1750 context) {
        var level = context.method_8045();
        var pos = context.method_8037();
        var fluid = level.method_8316(pos);
        boolean waterlogged = fluid.method_15767(class_3486.field_15517);
        class_2680 state = this.method_9564().method_11657(WATERLOGGED, waterlogged);
        return state.method_26184(level, pos) ? state : null;
    }

    @Override
    protected class_2680 method_9559(class_2680 state, class_4538 level, class_10225 tickAccess,
                                     class_2338 pos, class_2350 direction, class_2338 neighborPos,
                                     class_2680 neighborState, class_5819 random) {
        // Any neighbour change rechecks survival, so losing the star sand below breaks the block.
        if (!this.method_9558(state, level, pos)) {
            return class_2246.field_10124.method_9564();
        }
        // A waterlogged block asks for a fluid tick, so the star water it holds can flow into a
        // freed neighbour.
        if (state.method_11654(WATERLOGGED)) {
            tickAccess.method_64312(pos, ModFluids.STAR_WATER, ModFluids.STAR_WATER.method_15789(level));
        }
        return state;
    }

    @Override
    protected boolean method_9558(class_2680 state, class_4538 level, class_2338 pos) {
        class_2338 below = pos.method_10074();
        if (!level.method_8320(below).method_27852(ModBlocks.STAR_SAND)) {
            return false;
        }
        var fluid = level.method_8316(pos);
        if (state.method_11654(WATERLOGGED)) {
            return fluid.method_15767(class_3486.field_15517);
        }
        return fluid.method_15769();
    }

    @Override
    public class_3610 method_9545(class_2680 state) {
        return state.method_11654(WATERLOGGED) ? ModFluids.STAR_WATER.method_15785() : super.method_9545(state);
    }

    @Override
    public void method_9514(class_2680 state, class_3218 level, class_2338 pos, class_5819 random) {
        // Spreading happens only in the star dimension and only from dry patches.
        if (!level.method_27983().equals(StarDimensionEvents.STAR_DIMENSION)) {
            return;
        }
        if (state.method_11654(WATERLOGGED)) {
            return;
        }
        if (random.method_43048(SPREAD_CHANCE) != 0) {
            return;
        }
        // A crowded area stops spreading; the count stops early once it reaches the cap.
        if (countNearbyPatches(level, pos) >= MAX_NEARBY_PATCHES) {
            return;
        }

        // Try a few random spots within 2 blocks horizontally and 1 vertically
        for (int attempt = 0; attempt < 4; attempt++) {
            // Offsets fall in [-2, 2] for x and z and in [-1, 1] for y. A zero offset uses up an
            // attempt, and the first target that passes every check gets the block, so a tick
            // places at most one patch.
            int dx = random.method_43048(5) - 2;
            int dy = random.method_43048(3) - 1;
            int dz = random.method_43048(5) - 2;
            if (dx == 0 && dy == 0 && dz == 0) {
                continue;
            }
            class_2338 target = pos.method_10069(dx, dy, dz);
            // Skips targets that are not loaded or lie outside the world's height range.
            if (!level.method_8477(target) || level.method_31606(target)) {
                continue;
            }
            // The target must be air with no fluid, and the block below must be star sand with no
            // fluid, so the new patch meets the dry survival rule.
            if (!level.method_8320(target).method_26215()) {
                continue;
            }
            if (!level.method_8316(target).method_15769()) {
                continue;
            }
            class_2338 below = target.method_10074();
            if (!level.method_8320(below).method_27852(ModBlocks.STAR_SAND)) {
                continue;
            }
            if (!level.method_8316(below).method_15769()) {
                continue;
            }
            // Flag 3 both notifies neighbours and sends the change to clients.
            level.method_8652(target, this.method_9564(), 3);
            return;
        }
    }

    /**
     * Counts matches only in the horizontal layer at pos, skipping the centre and positions that
     * are not loaded, so patches one block up or down are not counted even though spreading can
     * reach them. It returns as soon as the cap is hit, so the result never exceeds
     * MAX_NEARBY_PATCHES.
     */
    private int countNearbyPatches(class_1937 level, class_2338 pos) {
        int count = 0;
        for (int dx = -CROWD_RADIUS; dx <= CROWD_RADIUS; dx++) {
            for (int dz = -CROWD_RADIUS; dz <= CROWD_RADIUS; dz++) {
                if (dx == 0 && dz == 0) {
                    continue;
                }
                class_2338 check = pos.method_10069(dx, 0, dz);
                if (!level.method_8477(check)) {
                    continue;
                }
                if (level.method_8320(check).method_27852(this)) {
                    count++;
                    if (count >= MAX_NEARBY_PATCHES) {
                        return count;
                    }
                }
            }
        }
        return count;
    }
}
