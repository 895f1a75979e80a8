// Stand-in for Minecraft's chicken render state (not the real game): the living state a chicken is drawn from.
package net.minecraft;

public class class_10009 extends class_10042 {
}
