// Stand-in for Minecraft's block-entity ticker (not the real game): the per-tick callback a block hands out for its block entity.
package net.minecraft;

@FunctionalInterface
public interface class_5558<T extends class_2586> {
    void tick(class_1937 level, class_2338 pos, class_2680 state, T blockEntity);
}
