// Stand-in for Minecraft's spawn reason (not the real game): why an entity was created.
package net.minecraft;

public enum class_3730 {
    field_16467,
    NATURAL,
    field_16466
}
