// Stand-in for Minecraft's player abilities (not the real game): instant-build (creative), may-fly and flying flags.
package net.minecraft;

public class class_1656 {
    /** Flying right now. */
    public boolean field_7479;
    /** Allowed to fly. */
    public boolean field_7478;
    /** Creative-style instant building: held stacks are not used up. */
    public boolean field_7477;
}
