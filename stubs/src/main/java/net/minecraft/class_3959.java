// Stand-in for Minecraft's raycast context (not the real game): the ray's ends, which block shapes and fluids stop it, and the entity casting it.
package net.minecraft;

public class class_3959 {
    private final class_243 from;
    private final class_243 to;
    private final class_3960 blockMode;
    private final class_242 fluidMode;
    private final class_1297 entity;

    public class_3959(class_243 from, class_243 to, class_3960 blockMode, class_242 fluidMode, class_1297 entity) {
        this.from = from;
        this.to = to;
        this.blockMode = blockMode;
        this.fluidMode = fluidMode;
        this.entity = entity;
    }

    public class_243 from() {
        return from;
    }

    public class_243 to() {
        return to;
    }

    public class_3960 blockMode() {
        return blockMode;
    }

    public class_242 fluidMode() {
        return fluidMode;
    }

    public class_1297 entity() {
        return entity;
    }

    // Which fluids stop the ray: NONE, SOURCE_ONLY, field_1347 = any fluid (the mod's item-on-water raycast).
    public enum class_242 {
        NONE,
        SOURCE_ONLY,
        field_1347
    }

    // Which block shape stops the ray: COLLIDER, field_17558 = the outline shape.
    public enum class_3960 {
        COLLIDER,
        field_17558
    }
}
