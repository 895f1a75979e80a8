// Stand-in for Minecraft's render layer (not the real game): an extra pass a living renderer runs after its body.
package net.minecraft;

public abstract class class_3887<S extends class_10017, M extends class_3879> {
    private final class_3883<S, M> parent;

    public class_3887(class_3883<S, M> parent) {
        this.parent = parent;
    }

    public class_3883<S, M> getParent() {
        return parent;
    }

    public M getParentModel() {
        return parent.method_4038();
    }

    public abstract void method_4199(class_4587 poseStack, class_11659 collector, int packedLight, S state, float yRot, float xRot);
}
