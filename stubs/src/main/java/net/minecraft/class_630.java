// Stand-in for Minecraft's model part (not the real game): a baked model root, remembering the layer it came from.
package net.minecraft;

public class class_630 {
    private final class_5601 layer;

    public class_630(class_5601 layer) {
        this.layer = layer;
    }

    public class_5601 getLayer() {
        return layer;
    }
}
