// Stand-in for Minecraft's drop helper (not the real game): spills a container's or a single stack's items as item entities.
package net.minecraft;

public class class_1264 {
    public static void method_5451(class_1937 level, class_2338 pos, class_1263 container) {
        dropContents(level, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, container);
    }

    public static void method_5452(class_1937 level, class_1297 entity, class_1263 container) {
        dropContents(level, entity.method_23317(), entity.method_23318(), entity.method_23321(), container);
    }

    private static void dropContents(class_1937 level, double x, double y, double z, class_1263 container) {
        for (int i = 0; i < container.method_5439(); i++) {
            method_5449(level, x, y, z, container.method_5438(i));
        }
    }

    /** Spawns the stack as item entities of at most a full stack each; the given stack ends up empty. */
    public static void method_5449(class_1937 level, double x, double y, double z, class_1799 stack) {
        while (!stack.method_7960()) {
            class_1799 part = stack.split(stack.method_7914());
            level.method_8649(new class_1542(level, x, y, z, part));
        }
    }
}
