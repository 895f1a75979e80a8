// Stand-in for Minecraft's vanilla fluids (not the real game): no fluid, still water and flowing water, registered as minecraft:empty, minecraft:water and minecraft:flowing_water.
package net.minecraft;

/**
 * Registers the empty fluid and the still and flowing water forms, with water's tuning returned as
 * fixed values.
 */
public final class class_3612 {
    public static final class_3611 EMPTY = register("empty", new Empty());
    public static final class_3609 field_15910 = register("water", new Water.Still());
    public static final class_3609 FLOWING_WATER = register("flowing_water", new Water.Flowing());

    private class_3612() {
    }

    private static <F extends class_3611> F register(String name, F fluid) {
        return class_2378.method_10230(class_7923.field_41173, class_2960.method_60655("minecraft", name), fluid);
    }

    /** The absence of fluid. */
    static final class Empty extends class_3611 {
        @Override
        public boolean isEmptyFluid() {
            return true;
        }

        @Override
        public class_1792 method_15774() {
            return class_1802.field_8162;
        }

        @Override
        protected boolean method_15777(class_3610 state, class_1922 level, class_2338 pos, class_3611 fluid, class_2350 direction) {
            return true;
        }

        @Override
        protected class_2680 method_15790(class_3610 state) {
            return class_2246.field_10124.method_9564();
        }

        @Override
        public boolean method_15793(class_3610 state) {
            return false;
        }

        @Override
        public int method_15779(class_3610 state) {
            return 0;
        }

        @Override
        public int method_15789(class_4538 level) {
            return 0;
        }

        @Override
        protected float method_15784() {
            return 0.0F;
        }
    }

    /** Water: ticks every 5 game ticks, loses one level per block sideways. */
    abstract static class Water extends class_3609 {
        @Override
        public class_3611 method_15750() {
            return FLOWING_WATER;
        }

        @Override
        public class_3611 method_15751() {
            return field_15910;
        }

        @Override
        public class_1792 method_15774() {
            // Water's bucket item is the same constant the empty fluid returns, whereas in the
            // game it is the water bucket.
            return class_1802.field_8162;
        }

        /**
         * Source conversion is always allowed here, whereas the game reads the water source
         * conversion game rule.
         */
        @Override
        protected boolean method_15737(class_3218 level) {
            return true;
        }

        /**
         * Empty here, whereas the game drops the replaced block's items before water flows into
         * it.
         */
        @Override
        protected void method_15730(class_1936 level, class_2338 pos, class_2680 state) {
        }

        @Override
        protected int method_15733(class_4538 level) {
            return 4;
        }

        @Override
        protected int method_15739(class_4538 level) {
            return 1;
        }

        @Override
        public int method_15789(class_4538 level) {
            return 5;
        }

        @Override
        protected float method_15784() {
            return 100.0F;
        }

        @Override
        protected boolean method_15777(class_3610 state, class_1922 level, class_2338 pos, class_3611 fluid, class_2350 direction) {
            return direction == class_2350.field_11033 && !fluid.method_15780(this);
        }

        @Override
        protected class_2680 method_15790(class_3610 state) {
            return class_2246.field_10382.method_9564().method_11657(class_2404.field_11278, method_15741(state));
        }

        static final class Still extends Water {
            @Override
            public boolean method_15793(class_3610 state) {
                return true;
            }

            @Override
            public int method_15779(class_3610 state) {
                return 8;
            }
        }

        static final class Flowing extends Water {
            @Override
            protected void method_15775(class_2689.class_2690<class_3611, class_3610> builder) {
                super.method_15775(builder);
                builder.method_11667(field_15900);
            }

            @Override
            public boolean method_15793(class_3610 state) {
                return false;
            }

            @Override
            public int method_15779(class_3610 state) {
                return state.method_11654(field_15900);
            }
        }
    }
}
