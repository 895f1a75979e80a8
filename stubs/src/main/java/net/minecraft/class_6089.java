// Stand-in for Minecraft's light block (not the real game): an invisible block whose level property (0..15) is the light it gives.
package net.minecraft;

public class class_6089 extends class_2248 {
    public static final class_2758 field_31187 = class_2758.method_11867("level", 0, 15);

    public class_6089(class_4970.class_2251 settings) {
        super(settings.method_9631(state -> state.method_11654(field_31187)));
        method_9590(field_10647.method_11664().method_11657(field_31187, 15));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_31187);
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        return class_259.method_1077();
    }
}
