// Stand-in for Minecraft's bed (not the real game): a two-block bed with facing, part (foot/head) and occupied properties.
package net.minecraft;

public class class_2244 extends class_2248 {
    public static final class_2754<class_2742> field_9967 = class_2754.method_11850("part", class_2742.class);
    public static final class_2746 field_9968 = class_2746.create("occupied");
    private static final class_265 SHAPE = method_9541(0.0, 0.0, 0.0, 16.0, 9.0, 16.0);

    public class_2244(class_4970.class_2251 settings) {
        super(settings);
        method_9590(field_10647.method_11664()
                .method_11657(class_2741.field_12481, class_2350.field_11043)
                .method_11657(field_9967, class_2742.field_12557)
                .method_11657(field_9968, false));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(class_2741.field_12481, field_9967, field_9968);
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        // Same box for every facing and part, whereas Minecraft's bed has a raised top on legs.
        return SHAPE;
    }
}
