// Stand-in for Minecraft's item display context (not the real game): where an item is being shown.
package net.minecraft;

public enum class_811 {
    NONE,
    field_4319 // in the world on the ground, or carried inside an entity
}
