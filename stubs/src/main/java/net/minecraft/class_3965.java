// Stand-in for Minecraft's block hit result (not the real game): the block position and face a ray hit, or a miss.
package net.minecraft;

/**
 * Block hit stub: a miss keeps its location, face and position, reports the miss type, and is
 * never inside.
 */
public class class_3965 extends class_239 {
    private final class_2350 side;
    private final class_2338 pos;
    private final boolean miss;
    private final boolean inside;

    public class_3965(class_243 location, class_2350 side, class_2338 pos, boolean inside) {
        this(location, side, pos, inside, false);
    }

    private class_3965(class_243 location, class_2350 side, class_2338 pos, boolean inside, boolean miss) {
        super(location);
        this.side = side;
        this.pos = pos;
        this.inside = inside;
        this.miss = miss;
    }

    public static class_3965 miss(class_243 location, class_2350 side, class_2338 pos) {
        return new class_3965(location, side, pos, false, true);
    }

    @Override
    public class_239.class_240 method_17783() {
        return miss ? class_239.class_240.field_1333 : class_239.class_240.field_1332;
    }

    public class_2338 method_17777() {
        return pos;
    }

    public class_2350 method_17780() {
        return side;
    }

    public boolean isInside() {
        return inside;
    }
}
