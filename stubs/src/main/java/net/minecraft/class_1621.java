// Stand-in for Minecraft's slime (not the real game): a mob whose synced size scales its box, health, speed and damage, and which splits when killed.
package net.minecraft;

public class class_1621 extends class_1308 {
    private static final class_2940<Integer> SIZE = class_2945.method_12791(class_1621.class, class_2943.field_13327);
    public static final int MAX_SIZE = 127;

    public class_1621(class_1299<? extends class_1621> type, class_1937 level) {
        super(type, level);
        this.method_7161(1, true);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        builder.method_56912(SIZE, 1);
    }

    public int method_7152() {
        return this.field_6011.method_12789(SIZE);
    }

    /** Sets the size (1..127); health, speed and damage follow it, and health refills when asked. */
    public void method_7161(int size, boolean resetHealth) {
        int s = Math.max(1, Math.min(MAX_SIZE, size));
        this.field_6011.method_12778(SIZE, s);
        this.attributeOrAdd(class_5134.field_23716).setBaseValue(s * s);
        this.attributeOrAdd(class_5134.field_23719).setBaseValue(0.2 + 0.1 * s);
        this.attributeOrAdd(class_5134.field_23721).setBaseValue(s);
        if (resetHealth) {
            this.setHealth(this.getMaxHealth());
        } else {
            this.setHealth(this.getHealth());
        }
    }

    @Override
    protected class_4048 currentDimensions() {
        return super.currentDimensions().scale(this.method_7152());
    }

    /** Killed slimes bigger than 1 leave two to four half-size slimes of the same type. */
    @Override
    public void method_5650(class_5529 reason) {
        int size = this.method_7152();
        if (reason == class_5529.field_26998 && size > 1 && this.isDeadOrDying() && !this.method_31481()
                && this.method_73183() instanceof class_3218 level) {
            int count = 2 + this.field_5974.method_43048(3);
            for (int i = 0; i < count; i++) {
                // Each child here gets only its size, its position and a spawn, whereas
                // Minecraft's split also carries over the parent's custom name, no-AI,
                // invulnerable and persistence state.
                class_1297 child = this.method_5864().method_5883(level, class_3730.field_16467);
                if (child instanceof class_1621 slime) {
                    slime.method_7161(size / 2, true);
                    double ox = ((i % 2) - 0.5) * size / 4.0;
                    double oz = ((i / 2) - 0.5) * size / 4.0;
                    slime.method_5814(this.method_23317() + ox, this.method_23318() + 0.5, this.method_23321() + oz);
                    level.method_8649(slime);
                }
            }
        }
        super.method_5650(reason);
    }

    @Override
    protected void method_5652(class_11372 output) {
        super.method_5652(output);
        output.method_71465("Size", this.method_7152() - 1);
    }

    @Override
    protected void method_5749(class_11368 input) {
        super.method_5749(input);
        this.method_7161(input.method_71424("Size", 0) + 1, false);
    }
}
