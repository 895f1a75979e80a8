// Stand-in for Minecraft's lightning bolt (not the real game): on its first tick a real strike hurts living things nearby, a visual one does nothing; then it goes away.
package net.minecraft;

public class class_1538 extends class_1297 {
    private static final int LIFE_TICKS = 3;
    private boolean visualOnly;
    private int life;
    private int struck;

    public class_1538(class_1299<? extends class_1538> type, class_1937 level) {
        super(type, level);
    }

    public void method_29498(boolean visualOnly) {
        this.visualOnly = visualOnly;
    }

    public boolean isVisualOnly() { return this.visualOnly; }
    /** How many living entities the strike hit. */
    public int getStruckCount() { return this.struck; }

    @Override
    public void method_5773() {
        super.method_5773();
        if (this.life == 0 && !this.visualOnly && this.method_73183() instanceof class_3218 level) {
            class_238 area = new class_238(this.method_23317() - 3.0, this.method_23318() - 3.0, this.method_23321() - 3.0,
                    this.method_23317() + 3.0, this.method_23318() + 6.0, this.method_23321() + 3.0);
            class_1282 source = new class_1282("lightning_bolt", this);
            for (class_1309 living : level.method_18023(class_5575.method_31795(class_1309.class), area, class_1297::method_5805)) {
                if (living.method_64397(level, source, 5.0F)) {
                    this.struck++;
                }
            }
        }
        if (++this.life >= LIFE_TICKS) {
            this.method_31472();
        }
    }
}
