// Stand-in for Minecraft's fog type (not the real game): what the camera is in, which picks the kind of fog.
package net.minecraft;

public enum class_5636 {
    LAVA,
    WATER,
    POWDER_SNOW,
    field_60563, // open air: the level's atmospheric fog
    field_27888  // no special fog
}
