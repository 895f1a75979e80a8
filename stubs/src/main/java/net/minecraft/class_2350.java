// Stand-in for Minecraft's direction (not the real game): the six unit directions with steps, opposites, turns and axes.
package net.minecraft;

import java.util.Iterator;
import java.util.List;

public enum class_2350 implements class_3542 {
    field_11033("down", 0, -1, 0),
    field_11036("up", 0, 1, 0),
    field_11043("north", 0, 0, -1),
    field_11035("south", 0, 0, 1),
    field_11039("west", -1, 0, 0),
    field_11034("east", 1, 0, 0);

    private final String name;
    private final int stepX;
    private final int stepY;
    private final int stepZ;

    class_2350(String name, int stepX, int stepY, int stepZ) {
        this.name = name;
        this.stepX = stepX;
        this.stepY = stepY;
        this.stepZ = stepZ;
    }

    public int method_10148() {
        return stepX;
    }

    public int method_10164() {
        return stepY;
    }

    public int method_10165() {
        return stepZ;
    }

    public static class_2350 fromStep(int dx, int dy, int dz) {
        for (class_2350 d : values()) {
            if (d.stepX == dx && d.stepY == dy && d.stepZ == dz) {
                return d;
            }
        }
        return null;
    }

    public class_2350 method_10153() {
        return fromStep(-stepX, -stepY, -stepZ);
    }

    // Clockwise seen from above: north -> east -> south -> west.
    public class_2350 method_10170() {
        if (stepY != 0) {
            throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
        }
        return fromStep(-stepZ, 0, stepX);
    }

    public class_2350 method_10160() {
        if (stepY != 0) {
            throw new IllegalStateException("Unable to get CCW facing of " + this);
        }
        return fromStep(stepZ, 0, -stepX);
    }

    public class_2351 method_10166() {
        return stepX != 0 ? class_2351.X : stepY != 0 ? class_2351.Y : class_2351.Z;
    }

    public static class_2350 byName(String name) {
        for (class_2350 d : values()) {
            if (d.name.equals(name)) {
                return d;
            }
        }
        return null;
    }

    @Override
    public String method_15434() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }

    public enum class_2351 {
        X, Y, Z;

        public boolean method_10179() {
            return this != Y;
        }

        public boolean method_10178() {
            return this == Y;
        }
    }

    public enum class_2353 implements Iterable<class_2350> {
        field_11062(List.of(class_2350.field_11043, class_2350.field_11034, class_2350.field_11035, class_2350.field_11039)),
        VERTICAL(List.of(class_2350.field_11036, class_2350.field_11033));

        private final List<class_2350> faces;

        class_2353(List<class_2350> faces) {
            this.faces = faces;
        }

        public class_2350 method_10183(class_5819 random) {
            return faces.get(random.method_43048(faces.size()));
        }

        public boolean test(class_2350 dir) {
            return faces.contains(dir);
        }

        @Override
        public Iterator<class_2350> iterator() {
            return faces.iterator();
        }
    }
}
