// Stand-in for Minecraft's avoid-entity goal (not the real game): when a matching entity of a class is near, the mob runs to a point away from it, faster when it is close.
package net.minecraft;

import java.util.EnumSet;
import java.util.function.Predicate;

public class class_1338<T extends class_1309> extends class_1352 {
    protected final class_1308 mob;
    private final Class<T> avoidClass;
    private final float maxDist;
    private final double walkSpeedModifier;
    private final double sprintSpeedModifier;
    private final Predicate<class_1309> avoidPredicate;
    protected T toAvoid;
    private class_243 fleeTo;

    public class_1338(class_1308 mob, Class<T> avoidClass, float maxDist, double walkSpeedModifier, double sprintSpeedModifier, Predicate<class_1309> avoidPredicate) {
        this.mob = mob;
        this.avoidClass = avoidClass;
        this.maxDist = maxDist;
        this.walkSpeedModifier = walkSpeedModifier;
        this.sprintSpeedModifier = sprintSpeedModifier;
        this.avoidPredicate = avoidPredicate;
        this.method_6265(EnumSet.of(class_4134.field_18405));
    }

    @Override
    public boolean method_6264() {
        this.toAvoid = nearest(this.mob, this.avoidClass, this.maxDist, 3.0, this.avoidPredicate::test);
        if (this.toAvoid == null) {
            return false;
        }
        double dx = this.mob.method_23317() - this.toAvoid.method_23317();
        double dz = this.mob.method_23321() - this.toAvoid.method_23321();
        double len = Math.sqrt(dx * dx + dz * dz);
        if (len < 1.0E-4) {
            double angle = this.mob.method_59922().method_43058() * Math.PI * 2.0;
            dx = Math.cos(angle);
            dz = Math.sin(angle);
            len = 1.0;
        }
        // The flee point is taken straight away from the threat at 7 to 10 blocks without any
        // reachability check, whereas the game searches for a random reachable spot farther from
        // the threat and does not start the goal when it finds none.
        double away = 7.0 + this.mob.method_59922().method_43048(4);
        this.fleeTo = new class_243(this.mob.method_23317() + dx / len * away, this.mob.method_23318(), this.mob.method_23321() + dz / len * away);
        return true;
    }

    @Override
    public boolean method_6266() {
        return this.toAvoid != null && this.toAvoid.method_5805() && !this.mob.method_5942().isDone();
    }

    @Override
    public void method_6269() {
        this.mob.method_5942().method_6337(this.fleeTo.field_1352, this.fleeTo.field_1351, this.fleeTo.field_1350, this.walkSpeedModifier);
    }

    @Override
    public void method_6270() {
        this.toAvoid = null;
    }

    @Override
    public void method_6268() {
        double speed = this.mob.method_5858(this.toAvoid) < 49.0 ? this.sprintSpeedModifier : this.walkSpeedModifier;
        this.mob.method_5942().method_6337(this.fleeTo.field_1352, this.fleeTo.field_1351, this.fleeTo.field_1350, speed);
    }

    public T getAvoided() { return this.toAvoid; }
}
