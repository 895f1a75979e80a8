// Stand-in for Minecraft's shape helpers (not the real game): the empty shape, the full cube and single boxes.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_259 {
    private static final class_265 EMPTY = new class_265(List.of());
    private static final class_265 FULL_CUBE = new class_265(List.of(new class_265.Box(0, 0, 0, 1, 1, 1)));

    private class_259() {
    }

    public static class_265 method_1077() {
        return EMPTY;
    }

    public static class_265 fullCube() {
        return FULL_CUBE;
    }

    public static class_265 cuboid(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        if (minX > maxX || minY > maxY || minZ > maxZ) {
            throw new IllegalArgumentException("Box min above max");
        }
        // Only an exactly zero extent gives the empty shape here, while the game also treats
        // extents below 1.0E-7 as empty.
        if (minX == maxX || minY == maxY || minZ == maxZ) {
            return EMPTY;
        }
        return new class_265(List.of(new class_265.Box(minX, minY, minZ, maxX, maxY, maxZ)));
    }

    public static class_265 union(class_265 a, class_265 b) {
        List<class_265.Box> boxes = new ArrayList<>(a.getBoxes());
        boxes.addAll(b.getBoxes());
        return new class_265(boxes);
    }
}
