// Stand-in for Minecraft's level reader (not the real game): block getter plus air and loaded-area checks.
package net.minecraft;

public interface class_4538 extends class_1922 {
    default boolean method_22347(class_2338 pos) {
        return method_8320(pos).method_26215();
    }

    // Whether the chunk holding this position is loaded.
    boolean method_8477(class_2338 pos);
}
