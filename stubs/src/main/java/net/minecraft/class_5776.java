// Stand-in for Minecraft's glow squid (not the real game): a water mob that breathes under water and keeps its dark-ticks counter.
package net.minecraft;

public class class_5776 extends class_1308 {
    private int darkTicks;

    public class_5776(class_1299<? extends class_5776> type, class_1937 level) {
        super(type, level);
    }

    public static class_5132.class_5133 method_26895() {
        return class_1308.method_26828()
                .method_26868(class_5134.field_23716, 10.0);
    }

    @Override
    public boolean method_6094() {
        return true;
    }

    public int getDarkTicks() { return this.darkTicks; }

    /** Being hurt dims the squid for a while. */
    @Override
    public boolean method_64397(class_3218 level, class_1282 source, float amount) {
        boolean hurt = super.method_64397(level, source, amount);
        if (hurt) {
            this.darkTicks = 100;
        }
        return hurt;
    }

    @Override
    public void method_6007() {
        super.method_6007();
        if (this.darkTicks > 0) {
            this.darkTicks--;
        }
    }
}
