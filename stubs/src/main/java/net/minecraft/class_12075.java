// Stand-in for Minecraft's camera render state (not the real game): where the camera is for this frame.
package net.minecraft;

public class class_12075 {
    public class_243 pos;
    public float yRot;
    public float xRot;
}
