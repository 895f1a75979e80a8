// Stand-in for Minecraft's melee attack goal (not the real game): the mob walks at its target and hits it with its attack damage when in reach, on a cooldown.
package net.minecraft;

import java.util.EnumSet;

public class class_1366 extends class_1352 {
    private static final int ATTACK_INTERVAL = 20;
    protected final class_1308 mob;
    private final double speedModifier;
    private final boolean followingTargetEvenIfNotSeen;
    private int ticksUntilNextAttack;
    private int hits;

    public class_1366(class_1308 mob, double speedModifier, boolean followingTargetEvenIfNotSeen) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.followingTargetEvenIfNotSeen = followingTargetEvenIfNotSeen;
        this.method_6265(EnumSet.of(class_4134.field_18405, class_4134.LOOK));
    }

    @Override
    public boolean method_6264() {
        class_1309 target = this.mob.method_5968();
        return target != null && target.method_5805();
    }

    @Override
    public boolean method_6266() {
        class_1309 target = this.mob.method_5968();
        if (target == null || !target.method_5805()) {
            return false;
        }
        if (!this.followingTargetEvenIfNotSeen) {
            return !this.mob.method_5942().isDone();
        }
        // Creative players are still chased here, whereas the game stops for creative players as
        // well as spectators.
        return !(target instanceof class_1657 player) || !player.method_7325();
    }

    @Override
    public void method_6269() {
        class_1309 target = this.mob.method_5968();
        this.mob.method_5942().method_6337(target.method_23317(), target.method_23318(), target.method_23321(), this.speedModifier);
        this.ticksUntilNextAttack = 0;
    }

    @Override
    public void method_6270() {
        this.mob.method_5942().stop();
    }

    @Override
    public void method_6268() {
        class_1309 target = this.mob.method_5968();
        if (target == null) {
            return;
        }
        this.mob.method_5847((float) (Math.atan2(target.method_23321() - this.mob.method_23321(), target.method_23317() - this.mob.method_23317()) * (180.0 / Math.PI)) - 90.0F);
        this.mob.method_5942().method_6337(target.method_23317(), target.method_23318(), target.method_23321(), this.speedModifier);
        this.ticksUntilNextAttack = Math.max(this.ticksUntilNextAttack - 1, 0);
        double reach = this.mob.method_17681() * 2.0F * this.mob.method_17681() * 2.0F + target.method_17681();
        // The hit lands without any line-of-sight check or arm swing, whereas the game requires
        // line of sight before attacking.
        if (this.ticksUntilNextAttack <= 0 && this.mob.method_5858(target) <= reach) {
            this.ticksUntilNextAttack = this.method_38847(ATTACK_INTERVAL);
            if (target.method_64419(this.mob.method_48923().method_48812(this.mob), (float) this.mob.method_45325(class_5134.field_23721))) {
                this.hits++;
            }
        }
    }

    public int getHits() { return this.hits; }
}
