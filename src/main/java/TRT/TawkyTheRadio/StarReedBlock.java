/*
 * Defines a reed block built on class_10735 that is placed, survives and grows only in
 * StarDimensionEvents.STAR_DIMENSION. method_9558 is the shared rule. The reed's own position must
 * have a fluid that passes method_15769, and it must stand either on another reed or on
 * ModBlocks.STAR_SAND that holds no fluid and has water-tagged or star water fluid in the 5x5
 * square around it, at its level or one below. method_9605 and method_9514 both run that rule
 * before adding a block. Random ticks grow a column upward until it is MAX_HEIGHT tall.
 */
package TRT.TawkyTheRadio;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_10735;
import net.minecraft.class_1750;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3486;
import net.minecraft.class_3610;
import net.minecraft.class_4538;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

public class StarReedBlock extends class_10735 {
    public static final MapCodec<class_10735> CODEC = method_54094(StarReedBlock::new);
    /**
     * A column stops growing once it is 2 blocks tall, counted from its lowest reed.
     */
    private static final int MAX_HEIGHT = 2;
    /**
     * A tick goes on only when method_43048(3) returns 0.
     */
    private static final int GROW_CHANCE = 3;
    /**
     * A radius of 2 gives a 5x5 square minus the centre, 24 columns, each checked at two heights,
     * so up to 48 fluid lookups.
     */
    private static final int WATER_CHECK_RADIUS = 2;

    public StarReedBlock(class_4970.class_2251 properties) {
        super(properties);
    }

    @Override
    public MapCodec<class_10735> method_53969() {
        return CODEC;
    }

    @Override
    protected boolean method_9695(class_2680 state, class_1922 level, class_2338 pos) {
        // Star sand or another reed are the only accepted blocks beneath.
        return state.method_27852(ModBlocks.STAR_SAND) || state.method_27852(this);
    }

    @Override
    public class_2680 method_9605(class_1750 context) {
        // Returning null refuses placement outside the star dimension.
        if (!context.method_8045().method_27983().equals(StarDimensionEvents.STAR_DIMENSION)) {
            return null;
        }
        if (!context.method_8045().method_8316(context.method_8037()).method_15769()) {
            return null;
        }
        // A null from the superclass passes through as a refusal.
        class_2680 placed = super.method_9605(context);
        if (placed == null) {
            return null;
        }
        // Placement ends with the same test used for survival, so a reed that could not stay is
        // never placed.
        return method_9558(placed, context.method_8045(), context.method_8037()) ? placed : null;
    }

    @Override
    protected boolean method_9558(class_2680 state, class_4538 level, class_2338 pos) {
        // The dimension test runs only when the view is a class_1937; other class_4538 views skip
        // it.
        if (level instanceof class_1937 world && !world.method_27983().equals(StarDimensionEvents.STAR_DIMENSION)) {
            return false;
        }
        if (!level.method_8316(pos).method_15769()) {
            return false;
        }
        class_2338 belowPos = pos.method_10074();
        class_2680 below = level.method_8320(belowPos);
        // A reed standing on another reed needs no water check, so only the bottom of a column
        // depends on nearby water.
        if (below.method_27852(this)) {
            return true;
        }
        // The search is centred on the sand, and the sand itself must pass method_15769.
        if (below.method_27852(ModBlocks.STAR_SAND) && below.method_26227().method_15769()) {
            return hasStarWaterNearby(level, belowPos);
        }
        return false;
    }

    @Override
    public void method_9514(class_2680 state, class_3218 level, class_2338 pos, class_5819 random) {
        if (!level.method_27983().equals(StarDimensionEvents.STAR_DIMENSION)) {
            return;
        }
        if (random.method_43048(GROW_CHANCE) != 0) {
            return;
        }
        // Walk down to the bottom of the reed column, then measure its height
        class_2338 base = pos;
        while (level.method_8320(base.method_10074()).method_27852(this)) {
            base = base.method_10074();
        }
        // Height starts at 1 for the base. For example, a base with one reed above it loops once,
        // giving height 2, which equals MAX_HEIGHT and stops growth.
        int height = 1;
        while (level.method_8320(base.method_10086(height)).method_27852(this)) {
            height++;
        }
        if (height >= MAX_HEIGHT) {
            return;
        }
        class_2338 growPos = base.method_10086(height);
        // The target must pass method_26215 and hold a fluid that passes method_15769.
        if (!level.method_8320(growPos).method_26215() || !level.method_8316(growPos).method_15769()) {
            return;
        }
        // The block below growPos is a reed here, so this check can fail only on the dimension or
        // fluid tests.
        if (!method_9558(this.method_9564(), level, growPos)) {
            return;
        }
        level.method_8652(growPos, this.method_9564(), 3);
    }

    private static boolean hasStarWaterNearby(class_4538 level, class_2338 groundPos) {
        for (int dx = -WATER_CHECK_RADIUS; dx <= WATER_CHECK_RADIUS; dx++) {
            for (int dz = -WATER_CHECK_RADIUS; dz <= WATER_CHECK_RADIUS; dz++) {
                // The centre is skipped because it is the sand block itself.
                if (dx == 0 && dz == 0) {
                    continue;
                }
                class_2338 check = groundPos.method_10069(dx, 0, dz);
                if (isStarWater(level.method_8316(check))) {
                    return true;
                }
                // The position one lower also counts, so water a level below the sand beside it
                // qualifies.
                class_2338 below = check.method_10074();
                if (isStarWater(level.method_8316(below))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean isStarWater(class_3610 state) {
        // Water-tagged fluid qualifies, and so does either star water fluid, still or flowing.
        if (state.method_15767(class_3486.field_15517)) {
            return true;
        }
        return state.method_15772() == ModFluids.STAR_WATER || state.method_15772() == ModFluids.STAR_WATER_FLOWING;
    }
}
