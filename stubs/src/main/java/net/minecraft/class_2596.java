// Stand-in for Minecraft's network packet (not the real game): a marker for packets addressed to a listener type T.
package net.minecraft;

public interface class_2596<T> {
}
