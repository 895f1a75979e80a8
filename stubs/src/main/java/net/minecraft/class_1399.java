// Stand-in for Minecraft's hurt-by target goal (not the real game): the mob targets whoever last hurt it, optionally calling nearby mobs of its kind to do the same.
package net.minecraft;

import java.util.EnumSet;
import java.util.List;

public class class_1399 extends class_1352 {
    private final class_1308 mob;
    private final Class<?>[] toIgnoreDamage;
    private boolean alertSameType;
    private Class<?>[] toIgnoreAlert = new Class<?>[0];
    private int timestamp;

    public class_1399(class_1308 mob, Class<?>... toIgnoreDamage) {
        this.mob = mob;
        this.toIgnoreDamage = toIgnoreDamage;
        this.method_6265(EnumSet.of(class_4134.field_18408));
    }

    /** Also sets nearby mobs of this mob's class (except the given classes) on the attacker. */
    public class_1399 method_6318(Class<?>... toIgnoreAlert) {
        this.alertSameType = true;
        this.toIgnoreAlert = toIgnoreAlert;
        return this;
    }

    @Override
    public boolean method_6264() {
        class_1309 attacker = this.mob.getLastHurtByMob();
        // Only liveness and spectator mode are checked here, whereas the game also applies its
        // combat targeting test to the attacker.
        if (attacker == null || this.mob.getLastHurtByMobTimestamp() == this.timestamp || !attacker.method_5805()) {
            return false;
        }
        if (attacker instanceof class_1657 player && player.method_7325()) {
            return false;
        }
        for (Class<?> ignored : this.toIgnoreDamage) {
            if (ignored.isInstance(attacker)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean method_6266() {
        class_1309 target = this.mob.method_5968();
        if (target == null || !target.method_5805()) {
            return false;
        }
        double range = this.mob.method_45325(class_5134.field_23717);
        return this.mob.method_5858(target) <= range * range;
    }

    @Override
    public void method_6269() {
        class_1309 attacker = this.mob.getLastHurtByMob();
        this.mob.method_5980(attacker);
        this.timestamp = this.mob.getLastHurtByMobTimestamp();
        if (this.alertSameType) {
            this.alertOthers(attacker);
        }
    }

    @Override
    public void method_6270() {
        this.mob.method_5980(null);
    }

    private void alertOthers(class_1309 attacker) {
        double range = this.mob.method_45325(class_5134.field_23717);
        class_238 area = this.mob.method_5829().method_1009(range, 10.0, range);
        List<? extends class_1308> others = this.mob.method_73183().method_18023(class_5575.method_31795(this.mob.getClass()), area, e -> true);
        for (class_1308 other : others) {
            // The game also skips mobs that are allied to the target and tamed mobs with a
            // different owner, and this loop does neither.
            if (other == this.mob || other.method_5968() != null || other == attacker) {
                continue;
            }
            boolean ignored = false;
            for (Class<?> c : this.toIgnoreAlert) {
                if (c == other.getClass()) {
                    ignored = true;
                }
            }
            if (!ignored) {
                other.method_5980(attacker);
            }
        }
    }
}
