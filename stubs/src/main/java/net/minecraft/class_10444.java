// Stand-in for Minecraft's item stack render state (not the real game): the item to draw and its display context;
// submitting it records an item draw in the submit queue.
package net.minecraft;

public class class_10444 {
    private class_1799 stack;
    private class_811 displayContext;
    private class_1297 holder;

    /** Clears the state for reuse. */
    public void method_65605() {
        stack = null;
        displayContext = null;
        holder = null;
    }

    void set(class_1799 stack, class_811 displayContext, class_1297 holder) {
        this.stack = stack;
        this.displayContext = displayContext;
        this.holder = holder;
    }

    public boolean isEmpty() {
        return stack == null || stack.method_7960();
    }

    /** Submits the item at the pose's current transform. */
    public void method_65604(class_4587 poseStack, class_11659 collector, int packedLight, int overlay, int seed) {
        if (isEmpty()) {
            return;
        }
        collector.submitItem(poseStack, this, packedLight, overlay, seed);
    }

    public class_1799 getStack() {
        return stack;
    }

    public class_811 getDisplayContext() {
        return displayContext;
    }

    public class_1297 getHolder() {
        return holder;
    }
}
