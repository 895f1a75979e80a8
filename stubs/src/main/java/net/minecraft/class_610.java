// Stand-in for Minecraft's squid model (not the real game): a model on a baked squid layer part.
package net.minecraft;

public class class_610 extends class_3879 {
    public class_610(class_630 root) {
        super(root);
    }
}
