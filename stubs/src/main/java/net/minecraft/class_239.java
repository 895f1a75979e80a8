// Stand-in for Minecraft's hit result (not the real game): where a ray stopped and whether it hit a block, an entity or nothing.
package net.minecraft;

public abstract class class_239 {
    protected final class_243 location;

    protected class_239(class_243 location) {
        this.location = location;
    }

    public abstract class_240 method_17783();

    public class_243 method_17784() {
        return location;
    }

    public enum class_240 {
        field_1333,
        field_1332,
        field_1331
    }
}
