// Stand-in for Minecraft's amethyst cluster block (not the real game): a crystal growing off one face of a block, its facing pointing away from that block.
package net.minecraft;

public class class_5542 extends class_2248 {
    public static final class_2754<class_2350> FACING = class_2741.field_12525;

    public class_5542(class_4970.class_2251 settings) {
        super(settings);
        method_9590(method_9564().method_11657(FACING, class_2350.field_11036));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(FACING);
    }
}
