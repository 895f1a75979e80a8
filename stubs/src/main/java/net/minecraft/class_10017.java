// Stand-in for Minecraft's entity render state (not the real game): what a renderer copied from an entity for one frame.
package net.minecraft;

public class class_10017 {
    public double x;
    public double y;
    public double z;
    public float field_53328;
    public float field_53329;
    public float field_53330;
    public boolean field_53333;
    public int field_61821;
    public int lightCoords = 0xF000F0;

    /** Drawn with an outline (it has an outline colour). */
    public boolean method_72997() {
        return field_61821 != 0;
    }
}
