// Stand-in for Minecraft's follow-parent goal (not the real game): a baby keeps near the closest grown-up of its own kind.
package net.minecraft;

import java.util.EnumSet;

public class class_1353 extends class_1352 {
    private final class_1296 animal;
    private final double speedModifier;
    private class_1296 parent;
    private int timeToRecalcPath;

    public class_1353(class_1296 animal, double speedModifier) {
        this.animal = animal;
        this.speedModifier = speedModifier;
        this.method_6265(EnumSet.noneOf(class_4134.class));
    }

    @Override
    public boolean method_6264() {
        if (!this.animal.isBaby()) {
            return false;
        }
        // This stub keeps only adults within 8 blocks in a straight line, whereas the game takes
        // the nearest adult anywhere in the 8 by 4 by 8 box.
        class_1296 found = nearest(this.animal, this.animal.getClass(), 8.0, 4.0, other -> !other.isBaby());
        if (found == null || this.animal.method_5858(found) < 9.0) {
            return false;
        }
        this.parent = found;
        return true;
    }

    @Override
    public boolean method_6266() {
        if (!this.animal.isBaby() || this.parent == null || !this.parent.method_5805()) {
            return false;
        }
        double d = this.animal.method_5858(this.parent);
        return d >= 9.0 && d <= 256.0;
    }

    @Override
    public void method_6269() {
        this.timeToRecalcPath = 0;
    }

    @Override
    public void method_6270() {
        this.parent = null;
    }

    @Override
    public void method_6268() {
        if (--this.timeToRecalcPath <= 0) {
            this.timeToRecalcPath = this.method_38847(10);
            this.animal.method_5942().method_6337(this.parent.method_23317(), this.parent.method_23318(), this.parent.method_23321(), this.speedModifier);
        }
    }
}
