// Stand-in for Minecraft's stop-sound packet (not the real game): which sound (null = any) in which category the client should stop.
package net.minecraft;

public class class_2770 implements class_2596<class_2602> {
    private final class_2960 sound;
    private final class_3419 category;

    public class_2770(class_2960 sound, class_3419 category) {
        this.sound = sound;
        this.category = category;
    }

    public class_2960 sound() {
        return sound;
    }

    public class_3419 category() {
        return category;
    }

    @Override
    public String toString() {
        return "StopSound[" + sound + ", " + category + "]";
    }
}
