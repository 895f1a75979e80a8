// Stand-in for Minecraft's model (not the real game): a model built on a baked root part.
package net.minecraft;

public class class_3879 {
    private final class_630 root;

    public class_3879(class_630 root) {
        this.root = root;
    }

    public class_630 root() {
        return root;
    }
}
