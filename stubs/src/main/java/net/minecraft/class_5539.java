// Stand-in for Minecraft's height accessor (not the real game): the lowest build row and the number of rows.
package net.minecraft;

public interface class_5539 {
    int method_31607();

    int method_31605();

    // True when the position lies below the lowest row or at/above the row past the top.
    default boolean method_31606(class_2338 pos) {
        int y = pos.method_10264();
        return y < method_31607() || y >= method_31607() + method_31605();
    }
}
