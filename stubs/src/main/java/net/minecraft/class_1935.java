// Stand-in for Minecraft's item-like (not the real game): anything that names an item (items, and blocks that have one).
package net.minecraft;

public interface class_1935 {
    class_1792 method_8389();
}
