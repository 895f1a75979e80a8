/*
 * Holds the analysed form of one patch of dust: its tiles, each tile's mode, the resolved heights,
 * a roof flag from the closed-loop check, and the X and Z bounds. Built once by
 * VoidstoneFootprints.analyze, it stores unmodifiable copies, so later edits to the caller's
 * collections do not show through.
 */
package TRT.TawkyTheRadio;

import java.util.Map;
import java.util.Set;

import net.minecraft.class_2338;

public final class VoidFootprint {
    private final Set<class_2338> tiles;
    private final Map<class_2338, VoidstoneMode> modes;
    private final Map<class_2338, Integer> resolvedHeights;
    private final boolean hasRoof;
    private final int minX;
    private final int maxX;
    private final int minZ;
    private final int maxZ;

    public VoidFootprint(Set<class_2338> tiles, Map<class_2338, VoidstoneMode> modes,
                         Map<class_2338, Integer> resolvedHeights, boolean hasRoof,
                         int minX, int maxX, int minZ, int maxZ) {
        // Set.copyOf and Map.copyOf throw on null elements, keys or values, so callers must pass
        // none.
        this.tiles = Set.copyOf(tiles);
        this.modes = Map.copyOf(modes);
        this.resolvedHeights = Map.copyOf(resolvedHeights);
        this.hasRoof = hasRoof;
        this.minX = minX;
        this.maxX = maxX;
        this.minZ = minZ;
        this.maxZ = maxZ;
    }

    public Set<class_2338> getTiles() {
        return tiles;
    }

    public Map<class_2338, VoidstoneMode> getModes() {
        return modes;
    }

    public Map<class_2338, Integer> getResolvedHeights() {
        return resolvedHeights;
    }

    public boolean hasRoof() {
        return hasRoof;
    }

    public int getMinX() {
        return minX;
    }

    public int getMaxX() {
        return maxX;
    }

    public int getMinZ() {
        return minZ;
    }

    public int getMaxZ() {
        return maxZ;
    }
}
