// Stand-in for Minecraft's mover type (not the real game): who caused an entity move.
package net.minecraft;

public enum class_1313 {
    field_6308,
    PLAYER
}
