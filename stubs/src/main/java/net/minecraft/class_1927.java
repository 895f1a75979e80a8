// Stand-in for Minecraft's explosion (not the real game): where it happened, how strong, and which blocks it destroyed.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Only holds values; blocks are broken by the level's explode method, and unlike the game nothing
 * here hurts or pushes entities.
 */
public class class_1927 {
    private final class_1937 level;
    private final class_1297 source;
    private final double x;
    private final double y;
    private final double z;
    private final float power;
    private final boolean createFire;
    private final class_1937.class_7867 sourceType;
    private final List<class_2338> destroyed = new ArrayList<>();

    public class_1927(class_1937 level, class_1297 source, double x, double y, double z, float power,
            boolean createFire, class_1937.class_7867 sourceType) {
        this.level = level;
        this.source = source;
        this.x = x;
        this.y = y;
        this.z = z;
        this.power = power;
        this.createFire = createFire;
        this.sourceType = sourceType;
    }

    public class_1937 level() { return level; }
    public class_1297 source() { return source; }
    public double x() { return x; }
    public double y() { return y; }
    public double z() { return z; }
    public float power() { return power; }
    public boolean createFire() { return createFire; }
    public class_1937.class_7867 sourceType() { return sourceType; }
    public List<class_2338> destroyed() { return destroyed; }
}
