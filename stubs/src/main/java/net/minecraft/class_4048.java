// Stand-in for Minecraft's entity dimensions (not the real game): a width and height, optionally scaled.
package net.minecraft;

public final class class_4048 {
    private final float width;
    private final float height;
    private final boolean fixed;

    private class_4048(float width, float height, boolean fixed) {
        this.width = width;
        this.height = height;
        this.fixed = fixed;
    }

    /** Dimensions that grow with an entity's scale. */
    public static class_4048 method_18384(float width, float height) {
        return new class_4048(width, height, false);
    }

    public float width() { return this.width; }
    public float height() { return this.height; }

    public class_4048 scale(float factor) {
        return this.fixed || factor == 1.0F ? this : new class_4048(this.width * factor, this.height * factor, false);
    }

    @Override
    public String toString() {
        return "EntityDimensions[" + this.width + " x " + this.height + "]";
    }
}
