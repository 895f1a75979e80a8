// Stand-in for Minecraft's mouse button event (not the real game): where the pointer was and which button (0 = left).
package net.minecraft;

public record class_11909(double x, double y, int button) {
}
