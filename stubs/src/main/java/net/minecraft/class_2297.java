// Stand-in for Minecraft's coral fan (not the real game): a flat coral piece on a floor that dies into its dead form out of water.
package net.minecraft;

public class class_2297 extends class_2230 {
    public class_2297(class_2248 deadBlock, class_4970.class_2251 settings) {
        super(deadBlock, settings);
    }
}
