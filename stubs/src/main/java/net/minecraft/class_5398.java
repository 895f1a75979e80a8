// Stand-in for Minecraft's reset-anger goal (not the real game): when a neutral mob's anger has run out, it lets go of the target (and, if asked, so do angry neighbours of its kind).
package net.minecraft;

import java.util.EnumSet;

public class class_5398<T extends class_1308 & class_5354> extends class_1352 {
    private final T mob;
    private final boolean alertOthersOfSameType;

    public class_5398(T mob, boolean alertOthersOfSameType) {
        this.mob = mob;
        this.alertOthersOfSameType = alertOthersOfSameType;
        this.method_6265(EnumSet.noneOf(class_4134.class));
    }

    @Override
    public boolean method_6264() {
        return this.mob.method_29508() != null && this.mob.method_73183() instanceof class_3218 level
                && this.mob.method_75130() <= level.method_75260();
    }

    @Override
    public boolean method_6266() {
        return false;
    }

    @Override
    public void method_6269() {
        if (!(this.mob.method_73183() instanceof class_3218 level)) {
            return;
        }
        class_10583<class_1309> ref = this.mob.method_29508();
        this.mob.stopBeingAngry(level);
        if (this.alertOthersOfSameType && ref != null) {
            double range = this.mob.method_45325(class_5134.field_23717);
            class_238 area = this.mob.method_5829().method_1009(range, 10.0, range);
            for (class_1308 other : this.mob.method_73183().method_18023(class_5575.method_31795(class_1308.class), area, e -> e.getClass() == this.mob.getClass())) {
                if (other != this.mob && other instanceof class_5354 neutral && ref.equals(neutral.method_29508())) {
                    neutral.stopBeingAngry(level);
                }
            }
        }
    }
}
