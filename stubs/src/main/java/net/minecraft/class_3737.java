// Stand-in for Minecraft's waterloggable marker (not the real game): blocks that can hold water through the waterlogged property.
package net.minecraft;

public interface class_3737 {
}
