// Stand-in for Minecraft's block rotation (not the real game): quarter turns about the vertical axis, applied to directions.
package net.minecraft;

public enum class_2470 {
    NONE(0),
    CLOCKWISE_90(1),
    CLOCKWISE_180(2),
    COUNTERCLOCKWISE_90(3);

    private final int quarterTurns;

    class_2470(int quarterTurns) {
        this.quarterTurns = quarterTurns;
    }

    // Vertical directions are unchanged; horizontal ones turn clockwise seen from above.
    public class_2350 method_10503(class_2350 dir) {
        if (dir.method_10166() == class_2350.class_2351.Y) {
            return dir;
        }
        class_2350 result = dir;
        for (int i = 0; i < quarterTurns; i++) {
            result = result.method_10170();
        }
        return result;
    }
}
