// Stand-in for Minecraft's client-side game packet listener (not the real game): the listener type of packets sent to the client.
package net.minecraft;

public interface class_2602 {
}
