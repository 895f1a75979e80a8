// Stand-in for Minecraft's living entity render state (not the real game): adds rotations and the hurt flash.
package net.minecraft;

public class class_10042 extends class_10017 {
    public float yRot;
    public float xRot;
    public boolean hurt;
}
