// Stand-in for Minecraft's path node type (not the real game): kinds of ground a mob may avoid, each with a default cost.
package net.minecraft;

public enum class_7 {
    field_18(8.0F),
    field_4(-1.0F);

    private final float defaultMalus;

    class_7(float defaultMalus) {
        this.defaultMalus = defaultMalus;
    }

    public float defaultMalus() { return this.defaultMalus; }
}
