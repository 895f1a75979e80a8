/*
 * Turns a start position, a direction and a VoidstoneResinMode into a straight run of block edits
 * along that direction, leaving the start cell itself untouched. igniteFlint and igniteTorch both
 * go through applyAction, which clears cells over 10 or 30 steps. igniteShard goes through
 * applyPlatform, which lays floor blocks over 10 steps. Each mode picks one worker method, and
 * every method_8652 write passes flag 3.
 */
package TRT.TawkyTheRadio;

import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_3218;
import net.minecraft.class_5819;

public final class VoidstoneResinIgnition {
    private static final class_2680 BLACKSTONE = class_2246.field_23869.method_9564();
    private static final class_2680 AMETHYST = class_2246.field_27159.method_9564();
    private static final class_2680 AMETHYST_CLUSTER = class_2246.field_27161.method_9564()
            .method_11657(class_2741.field_12525, class_2350.field_11036);
    private static final int FLINT_RANGE = 10;
    private static final int TORCH_RANGE = 30;
    /**
     * Per-cell chance compared with method_43057 in placePlatform; over a 10-cell run this gives
     * about 2 clusters on average, fewer when cells above are occupied.
     */
    private static final float CRYSTAL_CHANCE = 0.2F;

    private VoidstoneResinIgnition() {
    }

    public static void igniteFlint(class_3218 level, class_2338 pos, class_2350 direction, VoidstoneResinMode mode) {
        applyAction(level, pos, direction, mode, FLINT_RANGE);
    }

    public static void igniteTorch(class_3218 level, class_2338 pos, class_2350 direction, VoidstoneResinMode mode) {
        applyAction(level, pos, direction, mode, TORCH_RANGE);
    }

    public static void igniteShard(class_3218 level, class_2338 pos, class_2350 direction, VoidstoneResinMode mode) {
        applyPlatform(level, pos, direction, mode, FLINT_RANGE);
    }

    private static void applyAction(class_3218 level, class_2338 start, class_2350 direction, VoidstoneResinMode mode, int range) {
        // A null mode makes this switch throw NullPointerException; the empty default matches no
        // current constant, since VoidstoneResinMode has exactly three.
        switch (mode) {
            case SQUARE -> digLine(level, start, direction, range, false);
            case CUT_SQUARE -> digLine(level, start, direction, range, true);
            case CROSS -> dropClearedBlocks(level, start, direction, range);
            default -> {
            }
        }
    }

    private static void applyPlatform(class_3218 level, class_2338 start, class_2350 direction, VoidstoneResinMode mode, int range) {
        class_5819 random = level.method_8409();
        switch (mode) {
            case SQUARE -> placePlatform(level, start, direction, range, BLACKSTONE, random, false);
            case CUT_SQUARE -> placeMixedPlatform(level, start, direction, range, random);
            case CROSS -> placePlatform(level, start, direction, range, AMETHYST, random, true);
            default -> {
            }
        }
    }

    private static void digLine(class_3218 level, class_2338 start, class_2350 direction, int range, boolean dropBlocks) {
        // The loop starts at 1, so with range 10 the cells 1 through 10 steps away are changed and
        // start stays as it is. dropBlocks picks method_22352 with true (CUT_SQUARE) over a direct
        // write of the field_10124 state (SQUARE).
        for (int i = 1; i <= range; i++) {
            class_2338 target = start.method_10079(direction, i);
            if (dropBlocks) {
                level.method_22352(target, true);
            } else {
                level.method_8652(target, class_2246.field_10124.method_9564(), 3);
            }
        }
    }

    private static void dropClearedBlocks(class_3218 level, class_2338 start, class_2350 direction, int range) {
        for (int i = 1; i <= range; i++) {
            class_2338 target = start.method_10079(direction, i);
            class_2680 state = level.method_8320(target);
            // Cells that pass method_26215 and any field_9987 block are skipped; every other cell
            // has method_9497 run on its old state, which is read before the overwrite.
            if (!state.method_26215() && !state.method_27852(class_2246.field_9987)) {
                class_2248.method_9497(state, level, target);
                level.method_8652(target, class_2246.field_10124.method_9564(), 3);
            }
        }
    }

    private static void placePlatform(class_3218 level, class_2338 start, class_2350 direction, int range, class_2680 floor, class_5819 random,
                                      boolean allowCrystal) {
        for (int i = 1; i <= range; i++) {
            class_2338 target = start.method_10079(direction, i);
            // The floor write is unconditional and replaces whatever occupies the cell.
            level.method_8652(target, floor, 3);
            if (allowCrystal && random.method_43057() < CRYSTAL_CHANCE) {
                class_2338 above = target.method_10084();
                // A cluster goes on the cell above only when method_22347 passes there, so an
                // occupied cell simply loses its roll.
                if (level.method_22347(above)) {
                    level.method_8652(above, AMETHYST_CLUSTER, 3);
                }
            }
        }
    }

    private static void placeMixedPlatform(class_3218 level, class_2338 start, class_2350 direction, int range, class_5819 random) {
        for (int i = 1; i <= range; i++) {
            class_2338 target = start.method_10079(direction, i);
            // method_43056 is drawn per cell, so about half of a 10-cell run ends up BLACKSTONE
            // and half AMETHYST, with no clusters.
            class_2680 floor = random.method_43056() ? BLACKSTONE : AMETHYST;
            level.method_8652(target, floor, 3);
        }
    }
}
