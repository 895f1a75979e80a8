/*
 * Turns a patch of dust into a VoidFootprint. collectFootprint gathers the horizontally connected
 * dust around a start block. analyze then reads each tile's mode, gives walls and doorways their
 * heights, and tracks the X and Z bounds. Windows are resolved in a second pass because they
 * depend on neighbouring wall modes gathered in the first pass. The roof flag comes from
 * isClosedLoop.
 */
package TRT.TawkyTheRadio;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;

public final class VoidstoneFootprints {
    /**
     * Used as the window height when no adjacent wall has a positive height.
     */
    private static final int DEFAULT_WINDOW_HEIGHT = VoidstoneMode.WALL_HEIGHT_3.getWallHeight();

    private VoidstoneFootprints() {
    }

    // Breadth-first flood fill over horizontally connected dust blocks
    public static Set<class_2338> collectFootprint(class_1937 level, class_2338 start) {
        // A start that is not dust gives an empty set, which analyze turns into a footprint with
        // no tiles, no roof and zero bounds.
        if (!isDust(level.method_8320(start))) {
            return Set.of();
        }
        Set<class_2338> footprint = new HashSet<>();
        ArrayDeque<class_2338> queue = new ArrayDeque<>();
        // Tiles are marked when queued rather than when dequeued, so no tile is queued twice.
        footprint.add(start);
        queue.add(start);
        while (!queue.isEmpty()) {
            class_2338 pos = queue.removeFirst();
            for (class_2350 direction : class_2350.class_2353.field_11062) {
                class_2338 next = pos.method_10093(direction);
                if (footprint.contains(next)) {
                    continue;
                }
                if (!isDust(level.method_8320(next))) {
                    continue;
                }
                footprint.add(next);
                queue.add(next);
            }
        }
        return footprint;
    }

    /**
     * Every tile needs at least two neighbours in the set. Example: a 3x3 ring passes, while a
     * straight line fails at its ends; a solid 2x2 square also passes, since only counts are
     * checked.
     */
    public static boolean isClosedLoop(Set<class_2338> footprint) {
        if (footprint.isEmpty()) {
            return false;
        }
        for (class_2338 pos : footprint) {
            int neighbors = countNeighbors(footprint, pos);
            if (neighbors <= 1) {
                return false;
            }
        }
        return true;
    }

    public static VoidFootprint analyze(class_1937 level, Set<class_2338> footprint) {
        if (footprint.isEmpty()) {
            return new VoidFootprint(Set.of(), Map.of(), Map.of(), false, 0, 0, 0, 0);
        }
        Map<class_2338, VoidstoneMode> modes = new HashMap<>();
        Map<class_2338, Integer> resolvedHeights = new HashMap<>();
        // Bounds start at opposite extremes, so the first tile sets all four.
        int minX = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE;
        int minZ = Integer.MAX_VALUE;
        int maxZ = Integer.MIN_VALUE;
        for (class_2338 pos : footprint) {
            class_2680 state = level.method_8320(pos);
            VoidstoneMode mode = VoidstoneMode.fromId(state.method_11654(VoidstoneDustBlock.MODE));
            modes.put(pos, mode);
            // Only walls and doorways get heights here (a doorway gets 0); windows are filled in
            // later, and tiles of any other mode get no entry.
            if (mode.isWall()) {
                resolvedHeights.put(pos, mode.getWallHeight());
            } else if (mode.isDoorway()) {
                resolvedHeights.put(pos, 0);
            }
            minX = Math.min(minX, pos.method_10263());
            maxX = Math.max(maxX, pos.method_10263());
            minZ = Math.min(minZ, pos.method_10260());
            maxZ = Math.max(maxZ, pos.method_10260());
        }
        // By now modes holds every tile, so window neighbours can be looked up in any iteration
        // order.
        for (Map.Entry<class_2338, VoidstoneMode> entry : modes.entrySet()) {
            if (!entry.getValue().isWindow()) {
                continue;
            }
            int windowHeight = resolveWindowHeight(modes, entry.getKey());
            resolvedHeights.put(entry.getKey(), windowHeight);
        }
        boolean hasRoof = isClosedLoop(footprint);
        return new VoidFootprint(footprint, modes, resolvedHeights, hasRoof, minX, maxX, minZ, maxZ);
    }

    public static VoidFootprint analyze(class_1937 level, class_2338 start) {
        return analyze(level, collectFootprint(level, start));
    }

    // Windows take the tallest adjacent wall height, or the default if no wall is adjacent
    private static int resolveWindowHeight(Map<class_2338, VoidstoneMode> modes, class_2338 pos) {
        int max = -1;
        for (class_2350 direction : class_2350.class_2353.field_11062) {
            class_2338 neighbor = pos.method_10093(direction);
            VoidstoneMode neighborMode = modes.get(neighbor);
            if (neighborMode != null && neighborMode.isWall()) {
                max = Math.max(max, neighborMode.getWallHeight());
            }
        }
        // Example: adjacent walls of heights 2 and 4 give 4; with no adjacent wall, max stays -1
        // and the default applies.
        return max > 0 ? max : DEFAULT_WINDOW_HEIGHT;
    }

    /**
     * Counts horizontal neighbours in the set, giving 0 to 4.
     */
    private static int countNeighbors(Set<class_2338> footprint, class_2338 pos) {
        int count = 0;
        for (class_2350 direction : class_2350.class_2353.field_11062) {
            if (footprint.contains(pos.method_10093(direction))) {
                count += 1;
            }
        }
        return count;
    }

    private static boolean isDust(class_2680 state) {
        return state.method_27852(ModBlocks.VOIDSTONE_DUST);
    }
}
