/*
 * Converts a connected sugar footprint into floors: each sugar block is removed and a floor chosen
 * by its own stored mode is laid in the cell below it. ignite adds a chance of amethyst clusters
 * on amethyst floors. igniteExcavate instead stacks extra floors every four blocks downward,
 * clears the gaps between them and never places clusters. Both return false only when there is
 * nothing to act on.
 */
package TRT.TawkyTheRadio;

import java.util.Set;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_3218;
import net.minecraft.class_5819;

public final class VoidstoneSugarIgnition {
    private static final class_2680 BLACKSTONE_FLOOR = class_2246.field_23869.method_9564();
    private static final class_2680 AMETHYST_FLOOR = class_2246.field_27159.method_9564();
    private static final class_2680 AMETHYST_CLUSTER = class_2246.field_27161.method_9564()
            .method_11657(class_2741.field_12525, class_2350.field_11036);
    private static final float CRYSTAL_CHANCE = 0.25F;
    private static final int EXCAVATE_FLOOR_INTERVAL = 4;

    private VoidstoneSugarIgnition() {
    }

    public static boolean ignite(class_3218 level, class_2338 start) {
        Set<class_2338> footprint = VoidstoneSugarFootprints.collectFootprint(level, start);
        if (footprint.isEmpty()) {
            return false;
        }

        class_5819 random = level.method_8409();
        for (class_2338 pos : footprint) {
            class_2680 state = level.method_8320(pos);
            // The mode is read before the sugar is overwritten, because afterwards this position
            // no longer holds the sugar block's state.
            VoidstoneSugarMode mode = VoidstoneSugarMode.fromId(state.method_11654(VoidstoneSugarBlock.MODE));
            class_2338 floorPos = pos.method_10074();

            level.method_8652(pos, class_2246.field_10124.method_9564(), 3);
            placeFloor(level, floorPos, mode, random, true);
        }

        return true;
    }

    public static boolean igniteExcavate(class_3218 level, class_2338 start, int levels) {
        // Zero or negative levels return false before anything is collected or changed.
        if (levels <= 0) {
            return false;
        }

        Set<class_2338> footprint = VoidstoneSugarFootprints.collectFootprint(level, start);
        if (footprint.isEmpty()) {
            return false;
        }

        class_5819 random = level.method_8409();
        int minY = level.method_31607();
        for (class_2338 pos : footprint) {
            class_2680 state = level.method_8320(pos);
            VoidstoneSugarMode mode = VoidstoneSugarMode.fromId(state.method_11654(VoidstoneSugarBlock.MODE));
            int baseY = pos.method_10264() - 1;

            level.method_8652(pos, class_2246.field_10124.method_9564(), 3);
            placeFloor(level, new class_2338(pos.method_10263(), baseY, pos.method_10260()), mode, random, false);

            // Each level adds a floor further down and clears the space between it and the floor above.
            int upperFloorY = baseY;
            for (int depth = 1; depth <= levels; depth++) {
                // Example: sugar at y=64 with levels 4 gives floors at 63, 59, 55, 51 and 47, and
                // clears 60–62, 56–58, 52–54 and 48–50.
                int floorY = upperFloorY - EXCAVATE_FLOOR_INTERVAL;
                // Stops at the lowest y from method_31607. With minY -64 and baseY -58, the floor
                // at -62 is placed and the next one at -66 breaks out, so fewer levels than
                // requested may be built.
                if (floorY < minY) {
                    break;
                }

                placeFloor(level, new class_2338(pos.method_10263(), floorY, pos.method_10260()), mode, random, false);
                for (int y = floorY + 1; y < upperFloorY; y++) {
                    level.method_8652(new class_2338(pos.method_10263(), y, pos.method_10260()), class_2246.field_10124.method_9564(), 3);
                }

                upperFloorY = floorY;
            }
        }

        return true;
    }

    private static void placeFloor(class_3218 level, class_2338 floorPos, VoidstoneSugarMode mode, class_5819 random,
                                   boolean allowCrystal) {
        switch (mode) {
            case BLACKSTONE -> level.method_8652(floorPos, BLACKSTONE_FLOOR, 3);
            case MIXED -> level.method_8652(floorPos, random.method_43056() ? BLACKSTONE_FLOOR : AMETHYST_FLOOR, 3);
            case AMETHYST -> {
                level.method_8652(floorPos, AMETHYST_FLOOR, 3);
                // Clusters are rolled only when allowCrystal is set, which ignite passes and
                // igniteExcavate does not. A 0.25 roll succeeds for about one floor in four, and
                // only onto an empty cell above.
                if (allowCrystal && random.method_43057() < CRYSTAL_CHANCE) {
                    class_2338 above = floorPos.method_10084();
                    if (level.method_22347(above)) {
                        level.method_8652(above, AMETHYST_CLUSTER, 3);
                    }
                }
            }
        }
    }
}
