// Stand-in for Minecraft's door (not the real game): a two-block door with facing, half, hinge, open and powered properties; the halves stay in step.
package net.minecraft;

public class class_2323 extends class_2248 {
    public static final class_2754<class_2350> field_10938 = class_2741.field_12481;
    public static final class_2746 field_10945 = class_2746.create("open");
    public static final class_2754<class_2750> field_10941 = class_2754.method_11850("hinge", class_2750.class);
    public static final class_2746 field_10940 = class_2746.create("powered");
    public static final class_2754<class_2756> field_10946 = class_2754.method_11850("half", class_2756.class);

    public class_2323(class_4970.class_2251 settings) {
        super(settings);
        method_9590(field_10647.method_11664()
                .method_11657(field_10938, class_2350.field_11043)
                .method_11657(field_10945, false)
                .method_11657(field_10941, class_2750.field_12588)
                .method_11657(field_10940, false)
                .method_11657(field_10946, class_2756.field_12607));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_10946, field_10938, field_10945, field_10941, field_10940);
    }

    /** When the other half changes, this half copies its shared properties; a lone half falls away. */
    @Override
    protected class_2680 method_9559(class_2680 state, class_4538 level, class_10225 tickAccess, class_2338 pos, class_2350 direction,
            class_2338 neighborPos, class_2680 neighborState, class_5819 random) {
        boolean lower = state.method_11654(field_10946) == class_2756.field_12607;
        if (direction == (lower ? class_2350.field_11036 : class_2350.field_11033)) {
            if (neighborState.method_27852(this) && neighborState.method_11654(field_10946) != state.method_11654(field_10946)) {
                return state.method_11657(field_10938, neighborState.method_11654(field_10938))
                        .method_11657(field_10945, neighborState.method_11654(field_10945))
                        .method_11657(field_10941, neighborState.method_11654(field_10941))
                        .method_11657(field_10940, neighborState.method_11654(field_10940));
            }
            return class_2246.field_10124.method_9564();
        }
        // Unlike Minecraft, where a lower half also turns to air when the block below can no
        // longer hold it, every other neighbour change here keeps the state unchanged.
        return state;
    }
}
