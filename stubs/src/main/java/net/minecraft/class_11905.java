// Stand-in for Minecraft's character event (not the real game): one typed code point and modifier bits.
package net.minecraft;

public record class_11905(int codepoint, int modifiers) {
}
