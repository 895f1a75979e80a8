// Stand-in for Minecraft's breed goal (not the real game): a mob in love walks to a same-kind partner in love, and when close they make a baby.
package net.minecraft;

import java.util.EnumSet;

public class class_1341 extends class_1352 {
    protected final class_1296 animal;
    private final double speedModifier;
    private class_1296 partner;
    private int loveTime;

    public class_1341(class_1296 animal, double speedModifier) {
        this.animal = animal;
        this.speedModifier = speedModifier;
        this.method_6265(EnumSet.of(class_4134.field_18405, class_4134.LOOK));
    }

    @Override
    public boolean method_6264() {
        if (!this.animal.isInLove() || this.animal.isBaby()) {
            return false;
        }
        this.partner = nearest(this.animal, this.animal.getClass(), 8.0, 8.0, other -> other.isInLove() && !other.isBaby());
        return this.partner != null;
    }

    @Override
    public boolean method_6266() {
        return this.partner != null && this.partner.method_5805() && this.partner.isInLove() && this.loveTime < 60;
    }

    @Override
    public void method_6270() {
        this.partner = null;
        this.loveTime = 0;
    }

    @Override
    public void method_6268() {
        this.animal.method_5942().method_6337(this.partner.method_23317(), this.partner.method_23318(), this.partner.method_23321(), this.speedModifier);
        this.loveTime++;
        // Breeding happens here as soon as the pair is within 3 blocks, whereas the game also
        // waits until loveTime reaches 60 ticks and drops experience when the pair breeds.
        if (this.animal.method_5858(this.partner) < 9.0 && this.animal.method_73183() instanceof class_3218 level) {
            class_1296 child = this.animal.method_5613(level, this.partner);
            this.animal.setInLove(0);
            this.partner.setInLove(0);
            this.animal.setAge(6000);
            this.partner.setAge(6000);
            if (child != null) {
                child.method_7217(true);
                child.method_5814(this.animal.method_23317(), this.animal.method_23318(), this.animal.method_23321());
                level.method_8649(child);
            }
            this.partner = null;
        }
    }
}
