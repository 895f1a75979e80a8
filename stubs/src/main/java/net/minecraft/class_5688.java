// Stand-in for Minecraft's falling-block landing hooks (not the real game): called when a falling block lands or is destroyed on landing.
package net.minecraft;

public interface class_5688 {
    default void method_10127(class_1937 level, class_2338 pos, class_2680 fallingState, class_2680 hitState, class_1540 fallingBlockEntity) {
    }

    default void method_10129(class_1937 level, class_2338 pos, class_1540 fallingBlockEntity) {
    }
}
