// Stand-in for Minecraft's data-fix types (not the real game): tags naming what kind of saved file a codec reads.
package net.minecraft;

public enum class_4284 {
    // Saved data files kept in a level's data folder.
    field_19212
}
