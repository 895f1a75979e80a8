// Stand-in for Minecraft's falling block entity (not the real game): a block state (with optional block-entity data) that falls and is placed where it lands, calling the block's landing hooks.
package net.minecraft;

public class class_1540 extends class_1297 {
    private class_2680 blockState;
    public class_2487 field_7194;
    private class_2338 startPos = new class_2338(0, 0, 0);
    private boolean placed;

    public class_1540(class_1299<? extends class_1540> type, class_1937 level) {
        super(type, level);
    }

    /** Starts a block falling: the block at pos is cleared and a falling entity with its state is added. */
    public static class_1540 method_40005(class_3218 level, class_2338 pos, class_2680 state) {
        class_1540 falling = new class_1540(class_1299.FALLING_BLOCK, level);
        falling.blockState = state;
        falling.method_5814(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5);
        falling.startPos = falling.method_24515();
        level.method_8652(pos, class_2246.field_10124.method_9564(), 3);
        level.method_8649(falling);
        return falling;
    }

    public class_2680 method_6962() { return this.blockState; }
    /** The block position this entity started falling from. */
    public class_2338 method_6964() { return this.startPos; }
    public boolean wasPlaced() { return this.placed; }

    @Override
    public void method_5773() {
        super.method_5773();
        if (this.blockState == null || this.blockState.method_26215()) {
            this.method_31472();
            return;
        }
        this.applyGravityAndMove(0.98);
        if (!this.method_31481() && this.field_6012 > 600) {
            this.method_31472();
        }
    }

    /** Places the block where it came to rest (the landing hook runs, then the carried data is loaded), or breaks when the block there cannot be replaced. */
    @Override
    protected void onLanded(class_2338 below, class_2680 hitState) {
        class_1937 level = this.method_73183();
        if (level.method_8608()) {
            return;
        }
        class_2338 pos = below.method_10084();
        class_2680 there = level.method_8320(pos);
        class_2248 block = this.blockState.method_26204();
        if (there.isReplaceable()) {
            level.method_8652(pos, this.blockState, 3);
            this.placed = true;
            if (block instanceof class_5688 fallable) {
                fallable.method_10127(level, pos, this.blockState, there, this);
            }
            if (this.field_7194 != null) {
                class_2586 blockEntity = level.method_8321(pos);
                if (blockEntity != null) {
                    blockEntity.load(new class_11368(this.field_7194));
                }
            }
        } else if (block instanceof class_5688 fallable) {
            fallable.method_10129(level, pos, this);
        }
        this.method_31472();
    }
}
