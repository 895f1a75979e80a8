// Stand-in for Minecraft's block colour provider (not the real game): the tint of a block state at a position for a tint index.
package net.minecraft;

@FunctionalInterface
public interface class_322 {
    int method_1693(class_2680 state, class_1922 world, class_2338 pos, int tintIndex);
}
