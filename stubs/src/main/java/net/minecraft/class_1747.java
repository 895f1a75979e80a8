// Stand-in for Minecraft's block item (not the real game): an item that places a block and can carry packed block-entity data.
package net.minecraft;

public class class_1747 extends class_1792 {
    private final class_2248 block;

    public class_1747(class_2248 block, class_1792.class_1793 settings) {
        super(settings);
        this.block = block;
        class_1792.linkBlock(block, this);
    }

    public class_2248 getBlock() {
        return block;
    }

    /** Stores the written block-entity data on the stack, so placing it restores that entity. */
    public static void method_57338(class_1799 stack, class_2591<?> type, class_11362 output) {
        stack.setBlockEntityData(type, output);
    }
}
