// Stand-in for Minecraft's sound category (not the real game): the mixer channel a sound plays on.
package net.minecraft;

public enum class_3419 {
    field_15253("music"),
    field_15252("weather"),
    field_15245("block"),
    field_15256("ambient");

    private final String id;

    class_3419(String id) {
        this.id = id;
    }

    public String getName() {
        return id;
    }
}
