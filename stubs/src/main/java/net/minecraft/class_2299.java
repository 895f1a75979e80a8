// Stand-in for Minecraft's wall coral fan (not the real game): a coral fan hung on the side of a block, facing away from it.
package net.minecraft;

public class class_2299 extends class_2297 {
    public static final class_2754<class_2350> FACING = class_2741.field_12481;

    public class_2299(class_2248 deadBlock, class_4970.class_2251 settings) {
        super(deadBlock, settings);
        method_9590(method_9564().method_11657(FACING, class_2350.field_11043));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        super.method_9515(builder);
        builder.method_11667(FACING);
    }

    @Override
    public class_2680 method_9605(class_1750 context) {
        class_2350 side = context.method_8038();
        if (side == class_2350.field_11036 || side == class_2350.field_11033) {
            return null;
        }
        class_2680 state = super.method_9605(context).method_11657(FACING, side);
        return method_9558(state, context.method_8045(), context.method_8037()) ? state : null;
    }

    /** The support is the block behind the fan; its face toward the fan must be full. */
    @Override
    protected boolean method_9558(class_2680 state, class_4538 level, class_2338 pos) {
        class_2350 facing = state.method_11654(FACING);
        class_2338 support = pos.method_10093(facing.method_10153());
        return level.method_8320(support).method_26206(level, support, facing);
    }
}
