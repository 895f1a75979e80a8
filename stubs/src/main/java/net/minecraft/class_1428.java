// Stand-in for Minecraft's chicken (not the real game): a small ageable mob that lays an egg now and then and breeds into its own kind.
package net.minecraft;

public class class_1428 extends class_1296 {
    private int eggTime;

    public class_1428(class_1299<? extends class_1428> type, class_1937 level) {
        super(type, level);
        this.eggTime = 6000 + this.field_5974.method_43048(6000);
    }

    public static class_5132.class_5133 method_26882() {
        return class_1308.method_26828()
                .method_26868(class_5134.field_23716, 4.0)
                .method_26868(class_5134.field_23719, 0.25);
    }

    public int getEggTime() { return this.eggTime; }

    /** The child of two chickens: the game's bridge to method_6471. */
    @Override
    public class_1296 method_5613(class_3218 level, class_1296 mate) {
        return this.method_6471(level, mate);
    }

    /** A vanilla chicken child, whatever this chicken's own type. */
    public class_1428 method_6471(class_3218 level, class_1296 mate) {
        class_1428 child = class_1299.field_6132.method_5883(level, class_3730.field_16466);
        if (child != null) {
            child.method_7217(true);
        }
        return child;
    }

    @Override
    public void method_6007() {
        super.method_6007();
        if (this.method_73183() instanceof class_3218 level && this.method_5805() && !this.isBaby() && --this.eggTime <= 0) {
            this.method_5775(level, new class_1799(class_1802.field_8803));
            this.eggTime = 6000 + this.field_5974.method_43048(6000);
        }
    }

    @Override
    protected void method_5652(class_11372 output) {
        super.method_5652(output);
        output.method_71465("EggLayTime", this.eggTime);
    }

    @Override
    protected void method_5749(class_11368 input) {
        super.method_5749(input);
        this.eggTime = input.method_71424("EggLayTime", this.eggTime);
    }
}
