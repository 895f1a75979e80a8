// Stand-in for Minecraft's render layer parent (not the real game): a renderer whose model its layers draw on.
package net.minecraft;

public interface class_3883<S extends class_10017, M extends class_3879> {
    M method_4038();
}
