// Stand-in for Minecraft's voxel shape (not the real game): a list of axis-aligned boxes in block-local coordinates (0..1).
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class class_265 {
    /** One box: minX, minY, minZ, maxX, maxY, maxZ. */
    public record Box(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
    }

    private final List<Box> boxes;

    class_265(List<Box> boxes) {
        this.boxes = Collections.unmodifiableList(new ArrayList<>(boxes));
    }

    public boolean method_1110() {
        return boxes.isEmpty();
    }

    public List<Box> getBoxes() {
        return boxes;
    }

    /** True when the boxes touching the given side together cover that whole 1x1 face (checked per box). */
    public boolean coversFace(class_2350 side) {
        for (Box b : boxes) {
            boolean full;
            if (side == class_2350.field_11033) {
                full = b.minY() <= 0.0 && b.minX() <= 0.0 && b.minZ() <= 0.0 && b.maxX() >= 1.0 && b.maxZ() >= 1.0;
            } else if (side == class_2350.field_11036) {
                full = b.maxY() >= 1.0 && b.minX() <= 0.0 && b.minZ() <= 0.0 && b.maxX() >= 1.0 && b.maxZ() >= 1.0;
            } else if (side == class_2350.field_11043) {
                full = b.minZ() <= 0.0 && b.minX() <= 0.0 && b.minY() <= 0.0 && b.maxX() >= 1.0 && b.maxY() >= 1.0;
            } else if (side == class_2350.field_11035) {
                full = b.maxZ() >= 1.0 && b.minX() <= 0.0 && b.minY() <= 0.0 && b.maxX() >= 1.0 && b.maxY() >= 1.0;
            } else if (side == class_2350.field_11039) {
                full = b.minX() <= 0.0 && b.minY() <= 0.0 && b.minZ() <= 0.0 && b.maxY() >= 1.0 && b.maxZ() >= 1.0;
            } else {
                full = b.maxX() >= 1.0 && b.minY() <= 0.0 && b.minZ() <= 0.0 && b.maxY() >= 1.0 && b.maxZ() >= 1.0;
            }
            if (full) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return "Shape" + boxes;
    }
}
