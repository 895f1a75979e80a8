// Stand-in for Minecraft's chunk blender (not the real game): handed to the noise fill; this host blends nothing.
package net.minecraft;

public class class_6748 {
}
