// Stand-in for Minecraft's neighbour-update orientation (not the real game): the direction an update travelled in, if known.
package net.minecraft;

public final class class_9904 {
    private final class_2350 front;

    public class_9904(class_2350 front) {
        this.front = front;
    }

    public class_2350 getFront() {
        return front;
    }
}
