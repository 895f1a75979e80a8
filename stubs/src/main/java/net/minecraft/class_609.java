// Stand-in for Minecraft's slime model (not the real game): a model on a baked slime layer part.
package net.minecraft;

public class class_609 extends class_3879 {
    public class_609(class_630 root) {
        super(root);
    }
}
