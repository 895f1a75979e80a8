// Stand-in for Minecraft's ghast render state (not the real game): the living state a ghast is drawn from.
package net.minecraft;

public class class_10029 extends class_10042 {
}
