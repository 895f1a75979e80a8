// Stand-in for Minecraft's coral plant (not the real game): an upright coral piece that dies into its dead form out of water.
package net.minecraft;

public class class_2301 extends class_2230 {
    private static final class_265 SHAPE = method_9541(2.0, 0.0, 2.0, 14.0, 15.0, 14.0);

    public class_2301(class_2248 deadBlock, class_4970.class_2251 settings) {
        super(deadBlock, settings);
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        return SHAPE;
    }
}
