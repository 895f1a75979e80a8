/*
 * Finds the set of same-block positions reachable from a start position through horizontal
 * neighbours, which both VoidstoneSugarIgnition entry points treat as one unit.
 */
package TRT.TawkyTheRadio;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;

public final class VoidstoneSugarFootprints {
    private VoidstoneSugarFootprints() {
    }

    // Flood-fills horizontally across connected sugar blocks starting at the given position.
    public static Set<class_2338> collectFootprint(class_1937 level, class_2338 start) {
        // A start that is not sugar yields an empty immutable set, which callers read as nothing
        // to ignite.
        if (!isSugar(level.method_8320(start))) {
            return Set.of();
        }

        Set<class_2338> footprint = new HashSet<>();
        ArrayDeque<class_2338> queue = new ArrayDeque<>();
        // Positions are marked in footprint when they are queued, so each is queued at most once
        // and the search ends when the connected region is used up; the region has no size cap.
        footprint.add(start);
        queue.add(start);

        while (!queue.isEmpty()) {
            class_2338 pos = queue.removeFirst();
            for (class_2350 direction : class_2350.class_2353.field_11062) {
                class_2338 next = pos.method_10093(direction);
                if (footprint.contains(next)) {
                    continue;
                }
                // Connectivity comes from the blocks actually present, not from the
                // NORTH/EAST/SOUTH/WEST flags stored in their states.
                if (!isSugar(level.method_8320(next))) {
                    continue;
                }
                footprint.add(next);
                queue.add(next);
            }
        }

        return footprint;
    }

    private static boolean isSugar(class_2680 state) {
        return state.method_27852(ModBlocks.VOIDSTONE_SUGAR);
    }
}
