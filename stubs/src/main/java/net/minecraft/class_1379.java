// Stand-in for Minecraft's random stroll goal (not the real game): now and then the mob walks to a random spot nearby.
package net.minecraft;

import java.util.EnumSet;

public class class_1379 extends class_1352 {
    protected final class_1308 mob;
    protected final double speedModifier;
    private final int interval;
    private class_243 wanted;

    public class_1379(class_1308 mob, double speedModifier) {
        this(mob, speedModifier, 120);
    }

    public class_1379(class_1308 mob, double speedModifier, int interval) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.interval = interval;
        this.method_6265(EnumSet.of(class_4134.field_18405));
    }

    @Override
    public boolean method_6264() {
        if (this.mob.method_5765() || this.mob.method_5968() != null) {
            return false;
        }
        if (this.mob.method_59922().method_43048(this.method_38847(this.interval)) != 0) {
            return false;
        }
        // Any point within 10 blocks is taken without checking that it can be walked to, whereas
        // the game searches for a reachable random position and does not start when none is found.
        double angle = this.mob.method_59922().method_43058() * Math.PI * 2.0;
        double dist = 1.0 + this.mob.method_59922().method_43058() * 9.0;
        double dy = this.mob.method_5799() ? this.mob.method_59922().method_43048(7) - 3 : 0;
        this.wanted = new class_243(this.mob.method_23317() + Math.cos(angle) * dist, this.mob.method_23318() + dy, this.mob.method_23321() + Math.sin(angle) * dist);
        return true;
    }

    @Override
    public boolean method_6266() {
        return !this.mob.method_5942().isDone() && !this.mob.method_5765();
    }

    @Override
    public void method_6269() {
        this.mob.method_5942().method_6337(this.wanted.field_1352, this.wanted.field_1351, this.wanted.field_1350, this.speedModifier);
    }

    @Override
    public void method_6270() {
        this.mob.method_5942().stop();
    }

    public class_243 getWanted() { return this.wanted; }
}
