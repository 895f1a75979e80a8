// Stand-in for Minecraft's block entity render state (not the real game): position, block state, light and breaking
// overlay copied from a block entity before it is drawn.
package net.minecraft;

public class class_11954 {
    /** Light used for block entities: the stand-in has no light engine, so the host sets it (default: full bright). */
    public static int defaultLight = 0xF000F0;

    public class_2338 blockPos;
    public class_2680 blockState;
    public int field_62676;
    public class_11683.class_11792 crumblingOverlay;

    /** Copies the block entity's position and state, the light and the breaking overlay into the state. */
    public static void method_74399(class_2586 blockEntity, class_11954 state, class_11683.class_11792 crumblingOverlay) {
        state.blockPos = blockEntity.method_11016();
        state.blockState = blockEntity.method_11010();
        state.field_62676 = defaultLight;
        state.crumblingOverlay = crumblingOverlay;
    }
}
