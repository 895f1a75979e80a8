// Stand-in for Minecraft's door hinge side (not the real game): left or right.
package net.minecraft;

public enum class_2750 implements class_3542 {
    field_12588("left"),
    field_12586("right");

    private final String id;

    class_2750(String id) {
        this.id = id;
    }

    @Override
    public String method_15434() {
        return id;
    }

    @Override
    public String toString() {
        return id;
    }
}
