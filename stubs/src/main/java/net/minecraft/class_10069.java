// Stand-in for Minecraft's squid render state (not the real game): the living state a squid is drawn from.
package net.minecraft;

public class class_10069 extends class_10042 {
}
