// Stand-in for Minecraft's dolphin render state (not the real game): the living state a dolphin is drawn from.
package net.minecraft;

public class class_10012 extends class_10042 {
}
