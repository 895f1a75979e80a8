// Stand-in for Minecraft's random look-around goal (not the real game): now and then the mob turns its head to a random direction for a while.
package net.minecraft;

import java.util.EnumSet;

public class class_1376 extends class_1352 {
    private final class_1308 mob;
    private float targetYaw;
    private int lookTime;

    public class_1376(class_1308 mob) {
        this.mob = mob;
        this.method_6265(EnumSet.of(class_4134.field_18405, class_4134.LOOK));
    }

    @Override
    public boolean method_6264() {
        return this.mob.method_59922().method_43057() < 0.02F;
    }

    @Override
    public boolean method_6266() {
        return this.lookTime >= 0;
    }

    @Override
    public void method_6269() {
        this.targetYaw = this.mob.method_59922().method_43057() * 360.0F - 180.0F;
        this.lookTime = 20 + this.mob.method_59922().method_43048(20);
    }

    @Override
    public void method_6268() {
        this.lookTime--;
        this.mob.method_5847(this.mob.method_36454() + this.targetYaw);
    }
}
