// Stand-in for Minecraft's primed TNT (not the real game): falls while its fuse counts down, then explodes through the level and is gone.
package net.minecraft;

public class class_1541 extends class_1297 {
    private int fuse = 80;
    private class_1309 owner;
    private boolean exploded;

    public class_1541(class_1299<? extends class_1541> type, class_1937 level) {
        super(type, level);
    }

    public class_1541(class_1937 level, double x, double y, double z, class_1309 owner) {
        this(class_1299.TNT, level);
        this.method_5814(x, y, z);
        this.owner = owner;
    }

    public void method_6967(int fuse) {
        this.fuse = fuse;
    }

    public int getFuse() { return this.fuse; }
    public class_1309 getOwner() { return this.owner; }
    /** True once the fuse ran out and the blast happened. */
    public boolean hasExploded() { return this.exploded; }

    @Override
    public void method_5773() {
        super.method_5773();
        this.applyGravityAndMove(0.98);
        if (--this.fuse <= 0) {
            this.exploded = true;
            this.method_31472();
            if (!this.method_73183().method_8608()) {
                this.method_73183().method_8537(this, this.method_23317(), this.method_23318() + 0.0625, this.method_23321(), 4.0F, false, class_1937.class_7867.field_40889);
            }
        }
    }
}
