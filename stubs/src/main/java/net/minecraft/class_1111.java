// Stand-in for Minecraft's sound (not the real game): one sound file an event can play, as listed in sounds.json.
package net.minecraft;

public class class_1111 {
    private final class_2960 location;
    private final float volume;
    private final float pitch;
    private final int weight;
    private final boolean stream;

    public class_1111(class_2960 location, float volume, float pitch, int weight, boolean stream) {
        this.location = location;
        this.volume = volume;
        this.pitch = pitch;
        this.weight = weight;
        this.stream = stream;
    }

    /** The sound's name as written in sounds.json, e.g. tawkytheradio:radio/late_night. */
    public class_2960 method_4767() {
        return location;
    }

    /** Classpath path of the .ogg file: assets/<ns>/sounds/<path>.ogg. */
    public String filePath() {
        return "assets/" + location.method_12836() + "/sounds/" + location.method_12832() + ".ogg";
    }

    public float getVolume() {
        return volume;
    }

    public float getPitch() {
        return pitch;
    }

    public int getWeight() {
        return weight;
    }

    public boolean isStream() {
        return stream;
    }

    @Override
    public String toString() {
        return "Sound[" + location + "]";
    }
}
