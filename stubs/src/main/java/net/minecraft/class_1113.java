// Stand-in for Minecraft's sound instance (not the real game): what the sound manager asks of a sound to play.
package net.minecraft;

public interface class_1113 {
    class_3414 getEvent();

    class_3419 getSource();

    /** Picks (once) the sound file this instance plays from the event's sounds.json entry. */
    class_1111 resolve(class_1144 soundManager);

    float getVolume();

    float getPitch();

    boolean isLooping();

    int getDelay();

    boolean isRelative();

    class_1114 getAttenuation();

    double getX();

    double getY();

    double getZ();

    /** Whether the sound starts even at zero volume; the sound manager skips a silent one otherwise. */
    default boolean method_4785() {
        return false;
    }

    /** How volume falls off with distance. */
    enum class_1114 {
        field_5478, // none: heard the same everywhere
        field_5476  // linear fall-off from the sound's position
    }
}
