// Stand-in for Minecraft's shape context (not the real game): who a shape is asked for; here an optional entity.
package net.minecraft;

public final class class_3726 {
    private static final class_3726 ABSENT = new class_3726(null);
    private final class_1297 entity;

    private class_3726(class_1297 entity) {
        this.entity = entity;
    }

    public static class_3726 absent() {
        return ABSENT;
    }

    public static class_3726 of(class_1297 entity) {
        return entity == null ? ABSENT : new class_3726(entity);
    }

    public class_1297 getEntity() {
        return entity;
    }
}
