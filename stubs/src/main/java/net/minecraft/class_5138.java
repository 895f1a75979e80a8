// Stand-in for Minecraft's structure manager (not the real game): handed to chunk generation steps; this host places no structures.
package net.minecraft;

public class class_5138 {
}
