/*
 * Turns a footprint found from a start position into a built structure. VoidstoneFootprints
 * collects and analyzes the tiles, and igniteScaled then writes one column per tile, scaled by a
 * height multiplier: doorway tiles are emptied and window tiles use WINDOW_STATE. After the
 * columns it raises shorter columns to their tallest neighbour and can lay floor layers. It then
 * puts a roof at the start y plus the tallest column, over the tiles and any cells they enclose,
 * patches roof corners and holes, and can add clusters to open wall faces and the roof. The three
 * public entry points differ only in multiplier, floor interval and the cluster flag, and no state
 * is kept between calls.
 */
package TRT.TawkyTheRadio;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_3218;
import net.minecraft.class_5819;

public final class VoidstoneIgnition
{
    private static final class_2680 WALL_STATE = class_2246.field_23869.method_9564();
    private static final class_2680 WINDOW_STATE = class_2246.field_9997.method_9564();
    private static final class_2680 ROOF_STATE = class_2246.field_23869.method_9564();
    private static final class_2680 FLOOR_STATE = class_2246.field_23869.method_9564();
    private static final class_2680 ROOF_PATCH_PURPLE = class_2246.field_10399.method_9564();
    private static final class_2680 ROOF_PATCH_MAGENTA = class_2246.field_10574.method_9564();
    private static final float WALL_CRYSTAL_CHANCE = 0.14F;
    private static final float ROOF_CRYSTAL_CHANCE = 0.08F;
    /**
     * Fallback for doorways with no wall neighbour: the height of WALL_HEIGHT_3, which is 3,
     * before the multiplier is applied.
     */
    private static final int DEFAULT_DOOR_HEIGHT = VoidstoneMode.WALL_HEIGHT_3.getWallHeight();

    private VoidstoneIgnition()
    {
    }

    public static boolean ignite(class_3218 level, class_2338 start)
    {
        // Multiplier 1 makes scaleHeights return the resolved heights as they are, and interval 0
        // skips floors.
        return igniteScaled(level, start, 1, 0, false);
    }

    public static boolean igniteTall(class_3218 level, class_2338 start)
    {
        // Every height is quadrupled and floors go every 4 blocks: a tallest column of 3 becomes
        // 12, giving floor layers at offsets 4 and 8 but not 12, since addFloors stops below
        // maxHeight.
        return igniteScaled(level, start, 4, 4, false);
    }

    public static boolean igniteCrystallized(class_3218 level, class_2338 start)
    {
        // Same sizes as ignite, with clusters added at the end.
        return igniteScaled(level, start, 1, 0, true);
    }

    /**
     * Returns false with nothing written when the footprint or its analyzed tiles are empty, and
     * true otherwise. The steps run in a fixed order: walls and roof are written before
     * sprinkleClusters, whose placements need a non-empty support block beside or under them.
     */
    private static boolean igniteScaled(class_3218 level, class_2338 start, int heightMultiplier, int floorInterval, boolean crystallize)
    {
        Set<class_2338> footprint = VoidstoneFootprints.collectFootprint(level, start);
        if (footprint.isEmpty())
        {
            return false;
        }

        VoidFootprint info = VoidstoneFootprints.analyze(level, footprint);
        if (info.getTiles().isEmpty())
        {
            return false;
        }

        Map<class_2338, Integer> heights = scaleHeights(info.getResolvedHeights(), heightMultiplier);
        // maxHeight starts at 0, so a map with no positive height keeps it at 0, which skips both
        // floors and roof below.
        int maxHeight = 0;
        for (int height : heights.values())
        {
            maxHeight = Math.max(maxHeight, height);
        }

        for (class_2338 pos : info.getTiles())
        {
            VoidstoneMode mode = info.getModes().get(pos);
            // Tiles that have no mode are left as they are.
            if (mode == null)
                continue;

            if (mode.isDoorway())
            {
                // Doorway height comes from neighbouring wall modes, not from the heights map, and
                // is scaled by the same multiplier.
                int doorHeight = resolveDoorHeight(info.getModes(), pos, heightMultiplier);
                clearColumn(level, pos, doorHeight);
                continue;
            }

            int height = heights.getOrDefault(pos, 0);
            if (height <= 0)
            {
                // A non-doorway tile with no positive height only has its base position
                // overwritten, with the same state clearColumn writes.
                level.method_8652(pos, class_2246.field_10124.method_9564(), 3);
                continue;
            }

            class_2680 state = mode.isWindow() ? WINDOW_STATE : WALL_STATE;
            fillColumn(level, pos, height, state);
        }

        // Runs after every column is written, so it only adds blocks above each column's existing
        // top.
        fillVerticalGaps(level, info, heights);

        if (floorInterval > 0 && maxHeight > 0)
        {
            addFloors(level, info, start.method_10264(), maxHeight, floorInterval);
        }

        // Stays empty when no roof is built, which makes sprinkleClusters skip its roof pass.
        Set<class_2338> roofTiles = Set.of();
        // Columns fill offsets 0 to height minus 1, so start y plus maxHeight is the first layer
        // above the tallest column; for example start y 64 and maxHeight 12 give roofY 76.
        int roofY = start.method_10264() + maxHeight;
        if (info.hasRoof() && maxHeight > 0)
        {
            roofTiles = computeRoofTiles(info);
            for (class_2338 pos : roofTiles)
            {
                // Only the x and z of each roof tile matter here; every one is placed at roofY.
                level.method_8652(new class_2338(pos.method_10263(), roofY, pos.method_10260()), ROOF_STATE, 3);
            }
            fillRoofGaps(level, roofTiles, info, roofY);
        }

        if (crystallize)
        {
            sprinkleClusters(level, info, heights, roofTiles, roofY);
        }

        return true;
    }

    /**
     * Takes the largest getWallHeight among wall-mode neighbours in the field_11062 directions,
     * ignoring window and doorway neighbours. Neighbours of WALL_HEIGHT_4 and WALL_HEIGHT_6 with
     * multiplier 4 give 6 times 4 = 24, and no wall neighbour gives 3 times 4 = 12.
     */
    private static int resolveDoorHeight(Map<class_2338, VoidstoneMode> modes, class_2338 pos, int heightMultiplier)
    {
        int max = -1;
        for (class_2350 direction : class_2350.class_2353.field_11062)
        {
            VoidstoneMode neighbor = modes.get(pos.method_10093(direction));
            if (neighbor != null && neighbor.isWall())
            {
                max = Math.max(max, neighbor.getWallHeight());
            }
        }
        int base = max > 0 ? max : DEFAULT_DOOR_HEIGHT;
        return base * heightMultiplier;
    }

    private static void fillColumn(class_3218 level, class_2338 base, int height, class_2680 state)
    {
        for (int i = 0; i < height; i++)
        {
            level.method_8652(base.method_10086(i), state, 3);
        }
    }

    private static void clearColumn(class_3218 level, class_2338 base, int height)
    {
        // At least the base position is written even when height is zero or negative.
        int clearHeight = Math.max(height, 1);
        for (int i = 0; i < clearHeight; i++)
        {
            level.method_8652(base.method_10086(i), class_2246.field_10124.method_9564(), 3);
        }
    }

    /**
     * Raises each non-doorway tile with a positive height up to the tallest neighbour in heights,
     * writing WINDOW_STATE over the missing offsets; a height 3 tile next to a height 5 one gets
     * offsets 3 and 4. It reads the heights map, not the raised results, so raises do not spread:
     * a tile two steps from a tall column only reaches its direct neighbours' heights.
     */
    private static void fillVerticalGaps(class_3218 level, VoidFootprint info, Map<class_2338, Integer> heights)
    {
        for (class_2338 pos : info.getTiles())
        {
            VoidstoneMode mode = info.getModes().get(pos);
            if (mode == null || mode.isDoorway())
                continue;

            int height = heights.getOrDefault(pos, 0);
            if (height <= 0)
                continue;

            int target = height;
            for (class_2350 direction : class_2350.class_2353.field_11062)
            {
                // Positions absent from heights give null and do not count.
                Integer neighborHeight = heights.get(pos.method_10093(direction));
                if (neighborHeight != null)
                {
                    target = Math.max(target, neighborHeight);
                }
            }

            if (target <= height)
            {
                continue;
            }

            for (int i = height; i < target; i++)
            {
                level.method_8652(pos.method_10086(i), WINDOW_STATE, 3);
            }
        }
    }

    /**
     * Lays layers over the same cells the roof uses, the tiles plus the cells they enclose, at
     * baseY plus each multiple of interval strictly below maxHeight.
     */
    private static void addFloors(class_3218 level, VoidFootprint info, int baseY, int maxHeight, int interval)
    {
        if (interval <= 0)
        {
            return;
        }

        Set<class_2338> floorTiles = computeRoofTiles(info);
        for (int y = interval; y < maxHeight; y += interval)
        {
            int floorY = baseY + y;
            for (class_2338 pos : floorTiles)
            {
                level.method_8652(new class_2338(pos.method_10263(), floorY, pos.method_10260()), FLOOR_STATE, 3);
            }
        }
    }

    /**
     * Multipliers of 1 or less return the given map itself, so 0 or negative values never shrink
     * heights; larger ones build a new map with each value multiplied.
     */
    private static Map<class_2338, Integer> scaleHeights(Map<class_2338, Integer> base, int multiplier)
    {
        if (multiplier <= 1)
        {
            return base;
        }

        Map<class_2338, Integer> scaled = new HashMap<>();
        for (Map.Entry<class_2338, Integer> entry : base.entrySet())
        {
            scaled.put(entry.getKey(), entry.getValue() * multiplier);
        }
        return scaled;
    }

    /**
     * Finds the cells enclosed by the tiles with a flood fill on a grid covering the bounding box
     * plus one spare cell on each side. That spare ring is never blocked, so filling from the grid
     * edge reaches all the way around the footprint. Open cells the fill never reaches are
     * surrounded by tiles and are added to the result along with the tiles; for a ring of 8 tiles
     * around a centre cell the grid is 5 by 5 and only the centre stays unreached.
     */
    private static Set<class_2338> computeRoofTiles(VoidFootprint info)
    {
        Set<class_2338> tiles = info.getTiles();
        Set<class_2338> roof = new HashSet<>(tiles);

        int minX = info.getMinX();
        int maxX = info.getMaxX();
        int minZ = info.getMinZ();
        int maxZ = info.getMaxZ();

        // Span plus 1 gives the box size and the extra 2 add the spare ring, so a 3-wide box needs
        // a 5-wide grid.
        int width = (maxX - minX) + 3;
        int depth = (maxZ - minZ) + 3;
        boolean[][] blocked = new boolean[width][depth];
        boolean[][] visited = new boolean[width][depth];

        for (class_2338 pos : tiles)
        {
            // Grid index is the world offset from the minimum plus 1, leaving index 0 for the
            // spare ring.
            int gx = pos.method_10263() - minX + 1;
            int gz = pos.method_10260() - minZ + 1;
            if (gx >= 0 && gz >= 0 && gx < width && gz < depth)
            {
                blocked[gx][gz] = true;
            }
        }

        ArrayDeque<int[]> queue = new ArrayDeque<>();
        // Seeds the fill from all four grid edges; blocked edge cells are simply not enqueued.
        for (int x = 0; x < width; x++)
        {
            addIfOpen(queue, visited, blocked, x, 0);
            addIfOpen(queue, visited, blocked, x, depth - 1);
        }

        for (int z = 0; z < depth; z++)
        {
            addIfOpen(queue, visited, blocked, 0, z);
            addIfOpen(queue, visited, blocked, width - 1, z);
        }

        while (!queue.isEmpty())
        {
            int[] cell = queue.removeFirst();
            int cx = cell[0];
            int cz = cell[1];

            addIfOpen(queue, visited, blocked, cx + 1, cz);
            addIfOpen(queue, visited, blocked, cx - 1, cz);
            addIfOpen(queue, visited, blocked, cx, cz + 1);
            addIfOpen(queue, visited, blocked, cx, cz - 1);
        }

        // The spare ring is skipped, since the edge seeding always reaches it.
        for (int x = 1; x < width - 1; x++)
        {
            for (int z = 1; z < depth - 1; z++)
            {
                if (!blocked[x][z] && !visited[x][z])
                {
                    // Undoes the plus-1 grid shift to get back world x and z.
                    int worldX = minX + x - 1;
                    int worldZ = minZ + z - 1;
                    // The y comes from whichever tile the set's iterator yields first; callers
                    // place these cells at their own y and use only x and z.
                    roof.add(new class_2338(worldX, info.getTiles().iterator().next().method_10264(), worldZ));
                }
            }
        }

        return roof;
    }

    /**
     * Marks a cell visited as it is enqueued, so each open cell enters the queue at most once;
     * cells off the grid or blocked are ignored.
     */
    private static void addIfOpen(ArrayDeque<int[]> queue, boolean[][] visited, boolean[][] blocked, int x, int z)
    {
        if (x < 0 || z < 0 || x >= blocked.length || z >= blocked[0].length)
            return;
        if (blocked[x][z] || visited[x][z])
            return;
        visited[x][z] = true;
        queue.add(new int[]{x, z});
    }

    /**
     * Patches gaps in the roof within the footprint's bounding box, with no spare ring, in two
     * passes. The first fills any empty cell that has roof on two sides meeting at a right angle,
     * such as north and east. The second floods from the box edges through empty cells; empty
     * cells the flood cannot reach are holes walled in by roof and get a patch. Empty cells on the
     * box edge are always seeded, so the second pass never fills them.
     */
    private static void fillRoofGaps(class_3218 level, Set<class_2338> roofTiles, VoidFootprint info, int roofY)
    {
        int minX = info.getMinX();
        int maxX = info.getMaxX();
        int minZ = info.getMinZ();
        int maxZ = info.getMaxZ();

        int width = (maxX - minX) + 1;
        int depth = (maxZ - minZ) + 1;
        // Only true if a maximum were below its minimum, leaving no box to patch.
        if (width <= 0 || depth <= 0)
        {
            return;
        }

        boolean[][] roof = new boolean[width][depth];
        // One random source serves both passes and picks the patch state for each placed cell.
        class_5819 random = level.method_8409();

        for (class_2338 pos : roofTiles)
        {
            int gx = pos.method_10263() - minX;
            int gz = pos.method_10260() - minZ;
            if (gx >= 0 && gz >= 0 && gx < width && gz < depth)
            {
                roof[gx][gz] = true;
            }
        }

        // Corners are judged on the roof as it was before this pass, so a filled cell never makes
        // the next one a corner. placeGlass still marks each filled cell for the hole pass.
        boolean[][] before = new boolean[width][];
        for (int x = 0; x < width; x++)
        {
            before[x] = roof[x].clone();
        }
        for (int x = 0; x < width; x++)
        {
            for (int z = 0; z < depth; z++)
            {
                if (roof[x][z])
                    continue;
                // Roof only on opposite sides, north and south or east and west, is not a corner,
                // so a straight one-cell gap is left to the hole pass.
                if (isCornerGap(before, x, z))
                {
                    placeGlass(level, minX, minZ, roofY, roof, x, z, random);
                }
            }
        }

        // Floods from the edges, treating roof cells, including patches from the first pass, as
        // barriers.
        boolean[][] outside = new boolean[width][depth];
        ArrayDeque<int[]> queue = new ArrayDeque<>();

        for (int x = 0; x < width; x++)
        {
            addOutside(queue, outside, roof, x, 0);
            addOutside(queue, outside, roof, x, depth - 1);
        }

        for (int z = 0; z < depth; z++)
        {
            addOutside(queue, outside, roof, 0, z);
            addOutside(queue, outside, roof, width - 1, z);
        }

        while (!queue.isEmpty())
        {
            int[] cell = queue.removeFirst();
            int cx = cell[0];
            int cz = cell[1];

            addOutside(queue, outside, roof, cx + 1, cz);
            addOutside(queue, outside, roof, cx - 1, cz);
            addOutside(queue, outside, roof, cx, cz + 1);
            addOutside(queue, outside, roof, cx, cz - 1);
        }

        for (int x = 0; x < width; x++)
        {
            for (int z = 0; z < depth; z++)
            {
                if (roof[x][z] || outside[x][z])
                    continue;
                // Cells that are neither roof nor reachable from the edge are enclosed holes.
                placeGlass(level, minX, minZ, roofY, roof, x, z, random);
            }
        }
    }

    /**
     * Cells off the grid count as not roof, so a cell on the box edge can only be a corner through
     * its in-grid neighbours.
     */
    private static boolean isCornerGap(boolean[][] roof, int x, int z)
    {
        boolean north = isRoof(roof, x, z - 1);
        boolean east = isRoof(roof, x + 1, z);
        boolean south = isRoof(roof, x, z + 1);
        boolean west = isRoof(roof, x - 1, z);
        return (north && east) || (east && south) || (south && west) || (west && north);
    }

    private static boolean isRoof(boolean[][] roof, int x, int z)
    {
        if (x < 0 || z < 0 || x >= roof.length || z >= roof[0].length)
            return false;
        return roof[x][z];
    }

    /**
     * Same queue rule as addIfOpen, but roof cells are the barrier and the result marks cells
     * reachable from outside.
     */
    private static void addOutside(ArrayDeque<int[]> queue, boolean[][] outside, boolean[][] roof, int x, int z)
    {
        if (x < 0 || z < 0 || x >= roof.length || z >= roof[0].length)
            return;
        if (roof[x][z] || outside[x][z])
            return;
        outside[x][z] = true;
        queue.add(new int[]{x, z});
    }

    private static void placeGlass(class_3218 level, int minX, int minZ, int roofY, boolean[][] roof, int x, int z, class_5819 random)
    {
        // A random boolean chooses between the two patch states.
        class_2680 patchState = random.method_43056() ? ROOF_PATCH_PURPLE : ROOF_PATCH_MAGENTA;
        level.method_8652(new class_2338(minX + x, roofY, minZ + z), patchState, 3);
        roof[x][z] = true;
    }

    /**
     * Adds clusters in two passes. Wall pass: for each non-doorway tile with a positive height,
     * every field_11062 direction whose neighbour is not a tile is an open face, and with chance
     * WALL_CRYSTAL_CHANCE a cluster is tried one step out from a random offset of that column,
     * facing that direction. Roof pass: each roof cell, with chance ROOF_CRYSTAL_CHANCE, gets a
     * try one layer above roofY facing field_11036.
     */
    private static void sprinkleClusters(class_3218 level, VoidFootprint info, Map<class_2338, Integer> heights, Set<class_2338> roofTiles, int roofY)
    {
        class_5819 random = level.method_8409();
        Set<class_2338> tiles = info.getTiles();

        for (class_2338 base : tiles)
        {
            VoidstoneMode mode = info.getModes().get(base);
            if (mode == null || mode.isDoorway())
                continue;

            int height = heights.getOrDefault(base, 0);
            if (height <= 0)
                continue;

            for (class_2350 direction : class_2350.class_2353.field_11062)
            {
                // Faces toward another tile are skipped, since that neighbour is part of the
                // structure.
                if (tiles.contains(base.method_10093(direction)))
                    continue;

                // A draw above the chance skips the face, so about 14% of open faces get a try.
                if (random.method_43057() > WALL_CRYSTAL_CHANCE)
                    continue;

                // height is positive here, so the bound is at least 1 and the offset lands in 0 to
                // height minus 1, beside the written column.
                int yOffset = random.method_43048(height);
                class_2338 anchor = base.method_10086(yOffset);
                class_2338 target = anchor.method_10093(direction);
                tryPlaceCluster(level, target, direction);
            }
        }

        if (!roofTiles.isEmpty())
        {
            for (class_2338 roofPos : roofTiles)
            {
                if (random.method_43057() > ROOF_CRYSTAL_CHANCE)
                    continue;
                class_2338 target = new class_2338(roofPos.method_10263(), roofY + 1, roofPos.method_10260());
                tryPlaceCluster(level, target, class_2350.field_11036);
            }
        }
    }

    /**
     * Writes nothing unless the target passes method_22347 and its support, the cell one step
     * against facing, does not report method_26215; method_31606 being true for either cell also
     * stops it. For the wall pass the support is the column position the target was offset from.
     * Blocks already at the target are never replaced.
     */
    private static void tryPlaceCluster(class_3218 level, class_2338 pos, class_2350 facing)
    {
        if (level.method_31606(pos))
            return;

        if (!level.method_22347(pos))
            return;

        class_2338 supportPos = pos.method_10093(facing.method_10153());
        if (level.method_31606(supportPos))
            return;

        if (level.method_8320(supportPos).method_26215())
            return;

        // The cluster's field_12525 property is set to facing, pointing away from its support.
        class_2680 cluster = class_2246.field_27161.method_9564().method_11657(class_2741.field_12525, facing);
        level.method_8652(pos, cluster, 3);
    }
}
