// Stand-in for Minecraft's experience orb (not the real game): an amount of experience dropped at a point.
package net.minecraft;

public class class_1303 extends class_1297 {
    private int value;

    public class_1303(class_1299<? extends class_1303> type, class_1937 level) {
        super(type, level);
    }

    public class_1303(class_1937 level, double x, double y, double z, int value) {
        this(class_1299.EXPERIENCE_ORB, level);
        this.method_5814(x, y, z);
        this.value = value;
    }

    /** Drops the given amount of experience as an orb at the position. */
    public static void method_31493(class_3218 level, class_243 pos, int amount) {
        if (amount > 0) {
            level.method_8649(new class_1303(level, pos.field_1352, pos.field_1351, pos.field_1350, amount));
        }
    }

    public int getValue() { return this.value; }

    @Override
    public void method_5773() {
        super.method_5773();
        this.applyGravityAndMove(0.98);
        if (this.field_6012 >= 6000) {
            this.method_31472();
        }
    }
}
