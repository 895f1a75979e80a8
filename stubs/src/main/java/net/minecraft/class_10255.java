// Stand-in for Minecraft's boat (not the real game): a rideable entity that floats on fluid and falls elsewhere.
package net.minecraft;

public class class_10255 extends class_1297 {
    public class_10255(class_1299<? extends class_10255> type, class_1937 level) {
        super(type, level);
    }

    /** A player who is not sneaking gets in. */
    @Override
    public class_1269 interact(class_1657 player, class_1268 hand) {
        if (player.method_5715()) {
            return class_1269.field_5811;
        }
        return player.method_5804(this) ? class_1269.field_5812 : class_1269.field_5811;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (this.method_5799()) {
            class_243 v = this.method_18798();
            this.method_18800(v.field_1352 * 0.9, Math.max(v.field_1351, 0.0) * 0.5, v.field_1350 * 0.9);
            this.method_5784(class_1313.field_6308, this.method_18798());
        } else {
            this.applyGravityAndMove(0.98);
        }
    }
}
