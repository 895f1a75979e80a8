/*
 * Defines a glow-squid-based mob whose AI goals chase dropped slime orb item stacks, hunt
 * class_1621 and star chicken entities, and turn on nearby players for a short window after each
 * orb is eaten. The goals never set velocity directly: each tick they add a push through
 * queueImpulse, and the overridden method_6091 folds the summed push into velocity once, then
 * accelerates, moves and damps it. Eating an orb raises a counter and opens a 200-tick scavenging
 * window. isScavenging and wantsMoreOrbs read that shared state to decide which goals may start
 * and whether a player target survives. Bites go through tryAttack, whose cooldown method_5773
 * counts down.
 */
package TRT.TawkyTheRadio;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1313;
import net.minecraft.class_1352;
import net.minecraft.class_1361;
import net.minecraft.class_1376;
import net.minecraft.class_1399;
import net.minecraft.class_1542;
import net.minecraft.class_1621;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3610;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5575;
import net.minecraft.class_5776;

// Vanilla-like glow squid behavior, but hunts slimes/star chickens and scavenges dropped blue/pink slime orbs.
public class MagentaGlowSquidEntity extends class_5776 {
    /**
     * 22 squared is 484.0, the method_5858 value past which CollectSlimeOrbGoal lets a chosen orb
     * go.
     */
    private static final double ORB_SEARCH_RADIUS = 22.0;
    private static final double ORB_PICKUP_DISTANCE_SQR = 3.24; // 1.8 blocks
    /**
     * Once five orbs are eaten, wantsMoreOrbs and isScavenging both return false, so orb
     * collection and player aggro stop.
     */
    private static final int ORB_TARGET_COUNT = 5;
    /**
     * Serves as the player lookup range and is passed to the priority-5 goal; squared (100.0), it
     * is the distance at which a scavenge target is dropped.
     */
    private static final int SCAVENGE_AGGRO_RADIUS = 10;
    /**
     * Sets the horizontal half-size of the hunt search box; squared (484), it is the leash for a
     * running hunt.
     */
    private static final int HUNT_RADIUS = 22;
    /**
     * tryAttack sets this and method_5773 lowers it by one per tick, so at most one bite lands per
     * 18 ticks.
     */
    private static final int ATTACK_COOLDOWN_TICKS = 18;

    /**
     * Only onSlimeOrbEaten changes this, and it only raises it by one, so reaching
     * ORB_TARGET_COUNT ends collection and scavenging for this instance.
     */
    private int slimeOrbsCollected;
    /**
     * Holds the game time until which the squid counts as scavenging; it is set 200 ticks past the
     * time of the latest orb eaten.
     */
    private long scavengingUntil;
    private int attackCooldown;
    /**
     * Holds the sum of pushes queued by goals since the last method_6091 call; the zero vector
     * means nothing is pending.
     */
    private class_243 pendingImpulse = class_243.field_1353;

    public MagentaGlowSquidEntity(class_1299<? extends class_5776> type, class_1937 level) {
        super(type, level);
    }

    /**
     * Starts from the base attribute set and overrides four values. The 0.42 feeds the chase push
     * (0.28 + 0.42 * 0.25 = 0.385), and the 5.5 is the bite damage read in tryAttack.
     */
    public static class_5132.class_5133 createAttributes() {
        return class_5776.method_26895()
                .method_26868(class_5134.field_23716, 26.0)
                .method_26868(class_5134.field_23719, 0.42)
                .method_26868(class_5134.field_23721, 5.5)
                .method_26868(class_5134.field_23717, 28.0);
    }

    @Override
    protected void method_5959() {
        // Lower numbers take precedence. Collect, hunt, scavenge aggro and roam share a control
        // flag, so a higher-priority goal preempts a lower one.
        super.method_5959();

        // Priority: collect orb -> hunt slimes -> scavenge aggro player -> hunt chickens -> look/roam
        this.field_6201.method_6277(1, new CollectSlimeOrbGoal(this));
        this.field_6201.method_6277(2, new HuntSlimesGoal(this));
        this.field_6201.method_6277(3, new ScavengeAggroPlayerGoal(this));
        this.field_6201.method_6277(4, new HuntChickensGoal(this));
        // Receives the player class and SCAVENGE_AGGRO_RADIUS, and sits below all hunting goals.
        this.field_6201.method_6277(5, new class_1361(this, class_1657.class, SCAVENGE_AGGRO_RADIUS));
        this.field_6201.method_6277(6, new class_1376(this));
        this.field_6201.method_6277(7, new RoamGoal(this));

        // Besides this selector goal, HuntLivingGoal and ScavengeAggroPlayerGoal set the target
        // directly through method_5980.
        this.field_6185.method_6277(1, new class_1399(this));
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // Gravity is turned off again after the superclass tick on every tick, and method_6091
        // repeats this before moving.
        this.method_5875(true);
        this.method_5855(this.method_5748());

        if (this.attackCooldown > 0) {
            this.attackCooldown--;
        }

        // Player targets persist only during scavenging. Once the window closes or five orbs are
        // eaten, the target is cleared on the side where method_8608 is false, the same side the
        // goals are limited to.
        if (!this.method_73183().method_8608() && !this.isScavenging() && this.method_5968() instanceof class_1657) {
            this.method_5980(null);
        }
    }

    /**
     * Zero-length pushes are ignored; others are summed, so if two goals queue in one tick both
     * pushes apply.
     */
    private void queueImpulse(class_243 impulse) {
        if (impulse.method_1027() <= 0.0) {
            return;
        }
        this.pendingImpulse = this.pendingImpulse.method_1019(impulse);
    }

    /**
     * Example: an orb eaten at game time 1000 with two orbs collected keeps this true through
     * 1199. At 1200, or after a fifth orb, it is false.
     */
    private boolean isScavenging() {
        return this.method_73183().method_75260() < this.scavengingUntil && this.slimeOrbsCollected < ORB_TARGET_COUNT;
    }

    private boolean wantsMoreOrbs() {
        return this.slimeOrbsCollected < ORB_TARGET_COUNT;
    }

    private boolean isSlimeOrb(class_1799 stack) {
        return stack.method_31574(ModItems.BLUE_SLIME_ORB) || stack.method_31574(ModItems.PINK_SLIME_ORB);
    }

    /**
     * Each orb raises the count, restarts the 200-tick window from now rather than adding to what
     * remains, and calls method_6025 with 2.0F.
     */
    private void onSlimeOrbEaten() {
        this.slimeOrbsCollected++;
        this.scavengingUntil = this.method_73183().method_75260() + 200L;
        this.method_6025(2.0F);
    }

    /**
     * The cooldown is set before the damage call and regardless of its outcome. The damage is the
     * current value of the attribute set to 5.5 in createAttributes.
     */
    private void tryAttack(class_1309 target) {
        if (this.attackCooldown > 0) {
            return;
        }
        this.attackCooldown = ATTACK_COOLDOWN_TICKS;
        class_1282 source = this.method_48923().method_48812(this);
        target.method_64419(source, (float) this.method_45325(class_5134.field_23721));
    }

    @Override
    public boolean method_6094() {
        return true;
    }

    /**
     * Order matters: queued pushes join velocity first, then the travel input accelerates it, the
     * entity moves by the result, and only then is velocity damped. With no other input, a 0.385
     * push moves the squid that tick and leaves about 0.347 (x0.90) in fluid or 0.362 (x0.94)
     * outside it.
     */
    @Override
    public void method_6091(class_243 travelVector) {
        // Keep gravity off, even on land.
        this.method_5875(true);

        if (this.pendingImpulse.method_1027() > 0.0) {
            this.method_18799(this.method_18798().method_1019(this.pendingImpulse));
            // Resetting after use means each queued push is applied exactly once.
            this.pendingImpulse = class_243.field_1353;
        }

        // Star water is tested before the general method_5799 check, so it gets the highest
        // acceleration.
        float acceleration = this.isInStarWater() ? 0.14F : (this.method_5799() ? 0.12F : 0.08F);
        this.method_5724(acceleration, travelVector);
        this.method_5784(class_1313.field_6308, this.method_18798());

        double damp = this.isInStarWater() ? 0.90 : (this.method_5799() ? 0.90 : 0.94);
        this.method_18799(this.method_18798().method_18805(damp, damp, damp));
    }

    /**
     * Reads the fluid state at the position from method_24515 and accepts either the still or the
     * flowing star water fluid.
     */
    private boolean isInStarWater() {
        class_3610 fluid = this.method_73183().method_8316(this.method_24515());
        return fluid.method_15772() == ModFluids.STAR_WATER || fluid.method_15772() == ModFluids.STAR_WATER_FLOWING;
    }

    /**
     * Chases the nearest dropped slime orb stack and eats one item from it each time the squid
     * gets close enough.
     */
    private static final class CollectSlimeOrbGoal extends class_1352 {
        private final MagentaGlowSquidEntity squid;
        private class_1542 targetOrb;

        private CollectSlimeOrbGoal(MagentaGlowSquidEntity squid) {
            this.squid = squid;
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18405));
        }

        @Override
        public boolean method_6264() {
            // The goal stays off where method_8608 is true, and the lookup below additionally
            // needs a class_3218 level.
            if (this.squid.method_73183().method_8608()) {
                return false;
            }

            if (!this.squid.wantsMoreOrbs()) {
                return false;
            }

            if (this.squid.method_73183() instanceof class_3218 serverLevel) {
                // The box reaches 22 blocks out horizontally but only 10 up and down from the
                // squid's bounding box.
                class_238 search = this.squid.method_5829().method_1009(ORB_SEARCH_RADIUS, 10.0, ORB_SEARCH_RADIUS);
                List<class_1542> orbs = serverLevel.method_18023(
                        class_5575.method_31795(class_1542.class),
                        search,
                        entity -> this.squid.isSlimeOrb(entity.method_6983())
                );

                if (orbs.isEmpty()) {
                    return false;
                }

                // Sorting ascending by method_5858 from the squid puts the closest orb at index 0.
                orbs.sort(Comparator.comparingDouble(this.squid::method_5858));
                this.targetOrb = orbs.get(0);
                return this.targetOrb != null && this.targetOrb.method_5805();
            }

            return false;
        }

        @Override
        public boolean method_6266() {
            // The goal drops the orb once it is gone, once the cap is reached, or once its
            // method_5858 value exceeds 484.0 (22 * 22).
            return this.targetOrb != null
                    && this.targetOrb.method_5805()
                    && this.squid.wantsMoreOrbs()
                    && this.squid.method_5858(this.targetOrb) <= 484.0;
        }

        @Override
        public void method_6268() {
            if (this.targetOrb == null || !this.targetOrb.method_5805()) {
                return;
            }

            class_243 desired = this.targetOrb.method_73189().method_1020(this.squid.method_73189());
            double dist = desired.method_1033();
            // The push is skipped when the squid is already on the orb, which avoids dividing by a
            // near-zero length.
            if (dist > 0.001) {
                class_243 dir = desired.method_1021(1.0 / dist);
                // The per-tick push along the unit direction is 0.12 in star water, 0.10 in other
                // fluid and 0.08 otherwise.
                double speed = this.squid.isInStarWater() ? 0.12 : (this.squid.method_5799() ? 0.10 : 0.08);
                this.squid.queueImpulse(dir.method_1021(speed));
            }

            // Moving and eating share a tick, so the push is still queued on the tick the orb is
            // eaten.
            if (this.squid.method_5858(this.targetOrb) > ORB_PICKUP_DISTANCE_SQR) {
                return;
            }

            class_1799 stack = this.targetOrb.method_6983();
            if (this.squid.isSlimeOrb(stack) && !stack.method_7960()) {
                // Each pickup eats one item. A stack of three becomes two and is written back
                // through method_6979, while a stack of one ends empty and goes through
                // method_31472.
                stack.method_7934(1);
                if (stack.method_7960()) {
                    this.targetOrb.method_31472();
                } else {
                    this.targetOrb.method_6979(stack);
                }
                this.squid.onSlimeOrbEaten();
                // Clearing the target makes method_6266 fail, so the goal stops and a fresh
                // method_6264 search picks the next nearest orb.
                this.targetOrb = null;
                return;
            }

            // Reached when the stack is no longer a slime orb or is empty, so the orb is abandoned
            // without eating.
            this.targetOrb = null;
        }

        @Override
        public void method_6270() {
            this.targetOrb = null;
        }
    }

    /**
     * Sets the player as the target, then swims at it and bites it when close, as the hunts do.
     */
    private static final class ScavengeAggroPlayerGoal extends class_1352 {
        private final MagentaGlowSquidEntity squid;
        private class_1657 target;

        private ScavengeAggroPlayerGoal(MagentaGlowSquidEntity squid) {
            this.squid = squid;
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18408));
        }

        @Override
        public boolean method_6264() {
            if (!this.squid.isScavenging()) {
                return false;
            }

            // Looks up a player through method_18460 with the squid and SCAVENGE_AGGRO_RADIUS, and
            // only during the scavenging window.
            this.target = this.squid.method_73183().method_18460(this.squid, SCAVENGE_AGGRO_RADIUS);
            return this.target != null && this.target.method_5805();
        }

        @Override
        public boolean method_6266() {
            // The goal ends when scavenging ends or when method_5858 to the player exceeds 100.0,
            // the aggro radius squared.
            return this.squid.isScavenging()
                    && this.target != null
                    && this.target.method_5805()
                    && this.squid.method_5858(this.target) <= 100.0;
        }

        @Override
        public void method_6269() {
            this.squid.method_5980(this.target);
        }

        @Override
        public void method_6268() {
            class_243 desired = this.target.method_73189().method_1020(this.squid.method_73189());
            double dist = desired.method_1033();
            if (dist > 0.001) {
                // Dividing speed by dist normalizes and scales in one step; with the default
                // attribute the push is 0.385 along the direction.
                double speed = 0.28 + (this.squid.method_45325(class_5134.field_23719) * 0.25);
                this.squid.queueImpulse(desired.method_1021(speed / dist));
            }
            // 2.6 is compared against method_5858, so bites land within about 1.61 blocks.
            if (this.squid.method_5858(this.target) <= 2.6) {
                this.squid.tryAttack(this.target);
            }
        }

        @Override
        public void method_6270() {
            // The target is cleared only if it still points at this player, so a target set
            // meanwhile by another goal survives.
            if (this.squid.method_5968() == this.target) {
                this.squid.method_5980(null);
            }
            this.target = null;
        }
    }

    /**
     * Holds the chase-and-bite logic for both hunts; subclasses only decide through isWanted which
     * living entities count as prey.
     */
    private static abstract class HuntLivingGoal extends class_1352 {
        protected final MagentaGlowSquidEntity squid;
        protected class_1309 target;
        private final int radius;

        protected HuntLivingGoal(MagentaGlowSquidEntity squid, int radius) {
            this.squid = squid;
            this.radius = radius;
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18408));
        }

        protected abstract boolean isWanted(class_1309 entity);

        @Override
        public boolean method_6264() {
            if (this.squid.method_73183().method_8608()) {
                return false;
            }

            // While the squid targets a player outside the scavenging window, no hunt starts;
            // method_5773 clears such targets, so this only blocks until that happens.
            if (this.squid.method_5968() instanceof class_1657 && !this.squid.isScavenging()) {
                return false;
            }

            // Searches 14 blocks vertically, more than the orb search's 10, and radius blocks
            // horizontally.
            class_238 search = this.squid.method_5829().method_1009(this.radius, 14.0, this.radius);
            List<class_1309> candidates = this.squid.method_73183().method_18023(
                    class_5575.method_31795(class_1309.class),
                    search,
                    this::isWanted
            );

            if (candidates.isEmpty()) {
                return false;
            }

            candidates.sort(Comparator.comparingDouble(this.squid::method_5858));
            this.target = candidates.get(0);
            return this.target != null && this.target.method_5805();
        }

        @Override
        public boolean method_6266() {
            // The leash is the squared radius: with HUNT_RADIUS 22, prey with a method_5858 value
            // above 484 is dropped.
            return this.target != null
                    && this.target.method_5805()
                    && this.squid.method_5858(this.target) <= (double) this.radius * this.radius;
        }

        @Override
        public void method_6268() {
            if (this.target == null || !this.target.method_5805()) {
                return;
            }

            // The target is re-set every tick, so it stays this prey for as long as the goal runs
            // even if it was changed in between.
            this.squid.method_5980(this.target);

            class_243 desired = this.target.method_73189().method_1020(this.squid.method_73189());
            double dist = desired.method_1033();
            if (dist > 0.001) {
                class_243 dir = desired.method_1021(1.0 / dist);
                double speed = 0.28 + (this.squid.method_45325(class_5134.field_23719) * 0.25);
                this.squid.queueImpulse(dir.method_1021(speed));
            }

            if (this.squid.method_5858(this.target) <= 2.6) {
                this.squid.tryAttack(this.target);
            }
        }

        @Override
        public void method_6270() {
            // A player target is kept while scavenging.
            if (this.squid.method_5968() == this.target && (!(this.target instanceof class_1657) || !this.squid.isScavenging())) {
                this.squid.method_5980(null);
            }
            this.target = null;
        }
    }

    /**
     * At priority 2, ahead of player aggro, a nearby class_1621 takes precedence over a scavenge
     * target.
     */
    private static final class HuntSlimesGoal extends HuntLivingGoal {
        private HuntSlimesGoal(MagentaGlowSquidEntity squid) {
            super(squid, HUNT_RADIUS);
        }

        @Override
        protected boolean isWanted(class_1309 entity) {
            return entity instanceof class_1621 && entity.method_5805();
        }
    }

    /**
     * At priority 4, below player aggro, star chickens are chased only when no higher goal is
     * running.
     */
    private static final class HuntChickensGoal extends HuntLivingGoal {
        private HuntChickensGoal(MagentaGlowSquidEntity squid) {
            super(squid, HUNT_RADIUS);
        }

        @Override
        protected boolean isWanted(class_1309 entity) {
            return entity instanceof StarChickenEntity && entity.method_5805();
        }
    }

    /**
     * Provides idle drift and may start only while the squid has no target.
     */
    private static final class RoamGoal extends class_1352 {
        private final MagentaGlowSquidEntity squid;
        private int cooldown;
        private class_243 direction = class_243.field_1353;

        private RoamGoal(MagentaGlowSquidEntity squid) {
            this.squid = squid;
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18405));
        }

        @Override
        public boolean method_6264() {
            return !this.squid.method_73183().method_8608() && this.squid.method_5968() == null;
        }

        @Override
        public void method_6268() {
            // Because of the post-decrement, a heading is used for cooldown + 1 ticks. A zero
            // direction, the initial value, forces an immediate pick.
            if (this.cooldown-- <= 0 || this.direction.method_1027() <= 0.0001) {
                double dx = this.squid.field_5974.method_43058() * 2.0 - 1.0;
                // The vertical term's range is 0.7 wide against 2.0 for each horizontal term,
                // keeping roaming mostly level before normalization.
                double dy = this.squid.field_5974.method_43058() * 0.7 - 0.35;
                double dz = this.squid.field_5974.method_43058() * 2.0 - 1.0;
                class_243 candidate = new class_243(dx, dy, dz);
                double len = candidate.method_1033();
                // This guards the normalization against a near-zero vector by falling back to +x.
                if (len < 0.001) {
                    candidate = new class_243(1.0, 0.0, 0.0);
                    len = 1.0;
                }
                this.direction = candidate.method_1021(1.0 / len);
                this.cooldown = 30 + this.squid.field_5974.method_43048(50);
            }

            // This is the gentlest push of all the goals (0.06 in star water, 0.05 in other fluid,
            // 0.04 otherwise), queued every tick while roaming.
            double base = this.squid.isInStarWater() ? 0.06 : (this.squid.method_5799() ? 0.05 : 0.04);
            this.squid.queueImpulse(this.direction.method_1021(base));
        }
    }
}
