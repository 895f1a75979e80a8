// Stand-in for Minecraft's item entity (not the real game): a dropped stack that falls, waits out a pickup delay and despawns when old.
package net.minecraft;

public class class_1542 extends class_1297 {
    private static final int LIFETIME = 6000;
    private class_1799 stack = class_1799.field_8037;
    private int age;
    private int pickupDelay;

    public class_1542(class_1299<? extends class_1542> type, class_1937 level) {
        super(type, level);
    }

    public class_1542(class_1937 level, double x, double y, double z, class_1799 stack) {
        this(class_1299.ITEM, level);
        this.method_5814(x, y, z);
        this.stack = stack;
    }

    public class_1799 method_6983() { return this.stack; }

    public void method_6979(class_1799 stack) {
        this.stack = stack;
    }

    /** The usual short wait before anyone can pick the item up. */
    public void method_6988() {
        this.pickupDelay = 10;
    }

    public int getPickupDelay() { return this.pickupDelay; }
    public int getAge() { return this.age; }

    @Override
    public void method_5773() {
        super.method_5773();
        if (this.stack.method_7960()) {
            this.method_31472();
            return;
        }
        if (this.pickupDelay > 0) {
            this.pickupDelay--;
        }
        this.applyGravityAndMove(0.98);
        if (++this.age >= LIFETIME) {
            this.method_31472();
        }
    }
}
