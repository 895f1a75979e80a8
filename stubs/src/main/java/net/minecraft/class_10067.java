// Stand-in for Minecraft's slime render state (not the real game): the living state a slime is drawn from, with its size.
package net.minecraft;

public class class_10067 extends class_10042 {
    public int size = 1;
}
