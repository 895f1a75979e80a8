// Stand-in for Minecraft's key event (not the real game): a GLFW key code, its scancode and modifier bits.
package net.minecraft;

public record class_11908(int key, int scancode, int modifiers) {
    public static final int KEY_ESCAPE = 256;
}
