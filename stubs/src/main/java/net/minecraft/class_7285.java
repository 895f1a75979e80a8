// Stand-in for Minecraft's fog data (not the real game): start and end distances of the environment fog and of the
// render-distance fog.
package net.minecraft;

public class class_7285 {
    public float field_60582; // environment fog start
    public float field_60583; // render-distance fog start
    public float field_60584; // environment fog end
    public float field_60585; // render-distance fog end
}
