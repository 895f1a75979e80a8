// Stand-in for Minecraft's string-representable (not the real game): values with a lowercase serialized name, used by enum block-state properties.
package net.minecraft;

public interface class_3542 {
    String method_15434();
}
