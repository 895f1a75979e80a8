// Stand-in for Minecraft's relative-teleport flags (not the real game): which coordinates/angles of a teleport are relative to the current ones.
package net.minecraft;

public enum class_2709 {
    X,
    Y,
    Z,
    Y_ROT,
    X_ROT
}
