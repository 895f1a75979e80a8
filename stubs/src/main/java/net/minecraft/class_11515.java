// Stand-in for Minecraft's chunk section layer (not the real game): which pass draws a block's faces.
package net.minecraft;

public enum class_11515 {
    SOLID,
    field_60925, // cutout: fully transparent pixels are cut away
    field_60926  // translucent: blended
}
