// Stand-in for Minecraft's look-at-entity goal (not the real game): now and then the mob turns its head to the nearest entity of a class for a while.
package net.minecraft;

import java.util.EnumSet;

public class class_1361 extends class_1352 {
    private final class_1308 mob;
    private final Class<? extends class_1309> lookAtType;
    private final float lookDistance;
    private class_1297 lookAt;
    private int lookTime;

    public class_1361(class_1308 mob, Class<? extends class_1309> lookAtType, float lookDistance) {
        this.mob = mob;
        this.lookAtType = lookAtType;
        this.lookDistance = lookDistance;
        this.method_6265(EnumSet.of(class_4134.LOOK));
    }

    @Override
    public boolean method_6264() {
        if (this.mob.method_59922().method_43057() >= 0.02F) {
            return false;
        }
        class_1309 target = this.mob.method_5968();
        // The attack target is used only if it is of lookAtType, whereas the game looks at the
        // mob's target whatever its class.
        if (target != null && this.lookAtType.isInstance(target)) {
            this.lookAt = target;
        } else {
            this.lookAt = nearest(this.mob, this.lookAtType, this.lookDistance, 3.0, e -> true);
        }
        return this.lookAt != null;
    }

    @Override
    public boolean method_6266() {
        return this.lookAt != null && this.lookAt.method_5805()
                && this.mob.method_5858(this.lookAt) <= (double) this.lookDistance * this.lookDistance
                && this.lookTime > 0;
    }

    @Override
    public void method_6269() {
        this.lookTime = this.method_38847(40 + this.mob.method_59922().method_43048(40));
    }

    @Override
    public void method_6270() {
        this.lookAt = null;
    }

    @Override
    public void method_6268() {
        if (this.lookAt == null) {
            return;
        }
        double dx = this.lookAt.method_23317() - this.mob.method_23317();
        double dz = this.lookAt.method_23321() - this.mob.method_23321();
        double dy = this.lookAt.method_23320() - this.mob.method_23320();
        // The head is set straight to the angle, whereas the game turns it gradually through the
        // look control.
        this.mob.method_5847((float) (Math.atan2(dz, dx) * (180.0 / Math.PI)) - 90.0F);
        this.mob.method_36457((float) -(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)) * (180.0 / Math.PI)));
        this.lookTime--;
    }

    public class_1297 getLookAt() { return this.lookAt; }
}
