// Stand-in for Minecraft's dolphin (not the real game): an ageable water mob that looks and swims around and breeds into its own kind.
package net.minecraft;

public class class_1433 extends class_1296 {
    public class_1433(class_1299<? extends class_1433> type, class_1937 level) {
        super(type, level);
    }

    public static class_5132.class_5133 method_26884() {
        return class_1308.method_26828()
                .method_26868(class_5134.field_23716, 10.0)
                .method_26868(class_5134.field_23719, 1.2)
                .method_26868(class_5134.field_23721, 3.0);
    }

    @Override
    protected void method_5959() {
        this.field_6201.method_6277(4, new class_1379(this, 1.0));
        this.field_6201.method_6277(5, new class_1376(this));
    }

    /** A vanilla dolphin child. */
    @Override
    public class_1296 method_5613(class_3218 level, class_1296 mate) {
        class_1433 child = class_1299.field_6087.method_5883(level, class_3730.field_16466);
        if (child != null) {
            child.method_7217(true);
        }
        return child;
    }

    /** A baby of this dolphin's own entity type. */
    public class_1296 method_61468(class_3218 level, class_1296 mate) {
        class_1296 child = super.method_5613(level, mate);
        if (child != null) {
            child.method_7217(true);
        }
        return child;
    }

    @Override
    public boolean method_6094() {
        return true;
    }
}
