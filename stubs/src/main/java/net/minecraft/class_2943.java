// Stand-in for Minecraft's synced-data value handlers (not the real game): how each value type is copied when stored.
package net.minecraft;

import java.util.function.UnaryOperator;

public final class class_2943 {
    public static final Handler<Byte> field_13319 = new Handler<>("byte", UnaryOperator.identity());
    public static final Handler<Boolean> field_13323 = new Handler<>("boolean", UnaryOperator.identity());
    public static final Handler<Integer> field_13327 = new Handler<>("int", UnaryOperator.identity());
    public static final Handler<class_1799> field_13322 = new Handler<>("item_stack", class_1799::method_7972);

    private class_2943() {
    }

    /** One value type of synced data. */
    public static final class Handler<T> {
        private final String name;
        private final UnaryOperator<T> copier;

        public Handler(String name, UnaryOperator<T> copier) {
            this.name = name;
            this.copier = copier;
        }

        public String name() { return this.name; }

        public T copy(T value) {
            return this.copier.apply(value);
        }
    }
}
