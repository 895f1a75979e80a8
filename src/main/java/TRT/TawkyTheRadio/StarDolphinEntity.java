/*
 * Extends the dolphin with a timed grudge against a player, a way to buy it off, and a permanent
 * glow. angerAtMining records the player and an expiry tick; on the server, method_6007 clears
 * expired anger and every ten ticks looks for a bribe item nearby. The AngryPlayerTargetGoal asks
 * isAngryAtPlayer each time, which needs live anger, no bribe cooldown and the player within 40
 * blocks. A bribe eats one item, wipes the anger and starts a cooldown during which new anger is
 * ignored.
 */
package TRT.TawkyTheRadio;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.class_10583;
import net.minecraft.class_1296;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1352;
import net.minecraft.class_1366;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1433;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_3218;
import net.minecraft.class_3489;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

import org.jspecify.annotations.Nullable;

public class StarDolphinEntity extends class_1433 {
        /**
         * 360 ticks of anger after each mining report.
         */
        private static final int MINING_ANGER_TICKS = 120 * 3;
        /**
         * Squared, to compare with squared distances: 1600 means 40 blocks.
         */
        private static final double MINING_ANGER_FORGET_DISTANCE_SQ = 40.0 * 40.0;
        /**
         * 400 ticks during which further anger is ignored after a bribe.
         */
        private static final int BRIBE_COOLDOWN_TICKS = 20 * 20;
        private static final int BRIBE_CHECK_INTERVAL = 10;
        private static final double BRIBE_RADIUS = 6.0D;

        /**
         * Zero means not angry; any other value is the last level tick of the anger.
         */
        private long angryUntilTick = 0L;
        private class_10583<class_1657> angryTarget;
        private long bribeCooldownUntilTick = 0L;

    public StarDolphinEntity(class_1299<? extends class_1433> type, class_1937 level) {
        super(type, level);
    }

    /**
     * Base dolphin attributes with three values raised: health 28, attack damage 5 and speed 1.15.
     */
    public static class_5132.class_5133 createAttributes() {
        return class_1433.method_26884()
                .method_26868(class_5134.field_23716, 28.0D)
                .method_26868(class_5134.field_23721, 5.0D)
                .method_26868(class_5134.field_23719, 1.15D);
    }

        /**
         * Only the server records anger; a null or dead player is ignored.
         */
        public void angerAtMining(class_1657 player) {
                if (player == null || !player.method_5805() || this.method_73183().method_8608()) {
                        return;
                }

                // While the bribe cooldown runs, mining reports are dropped entirely, not
                // deferred.
                if (this.method_73183().method_75260() < bribeCooldownUntilTick) {
                        return;
                }

                // The expiry only moves later, so repeated reports keep the anger going: at tick
                // 1000 it lasts to 1360, and a report at tick 1100 extends it to 1460.
                long until = this.method_73183().method_75260() + MINING_ANGER_TICKS;
                if (until > angryUntilTick) {
                        angryUntilTick = until;
                }

            // The target is replaced on each report, even when the expiry stays the same, so the
            // last reported player is the one hunted.
            this.angryTarget = class_10583.method_73299(player);
        }

    @Override
    protected void method_5959() {
        super.method_5959();
        // Melee attack runs alongside the inherited dolphin goals; the target goals below decide
        // who it hits.
        this.field_6201.method_6277(1, new class_1366(this, 1.2D, true));
        // The angry-player goal takes priority 1, ahead of revenge at 2 and star chickens at 3.
        this.field_6185.method_6277(1, new AngryPlayerTargetGoal(this));
        this.field_6185.method_6277(2, new class_1399(this));
        this.field_6185.method_6277(3, new class_1400<>(this, StarChickenEntity.class, true));
    }

    @Override
    public void method_6007() {
        super.method_6007();

                if (!this.method_73183().method_8608()) {
                        long now = this.method_73183().method_75260();
                        // Runs on level ticks that are multiples of ten, so about every half
                        // second.
                        if (now % BRIBE_CHECK_INTERVAL == 0L) {
                                tryConsumeBribe((class_3218) this.method_73183(), now);
                        }

                        // Anger expiry is checked here too, so it ends even if the target goal
                        // never stops it; only a player target is dropped, leaving a chicken
                        // target alone.
                        if (angryUntilTick > 0L && now > angryUntilTick) {
                                angryUntilTick = 0L;
                                angryTarget = null;
                                if (this.method_5968() instanceof class_1657) {
                                        this.method_5980(null);
                                }
                        }

                        // Always glowing.
                        this.method_5834(true);
                }
    }

    /**
     * Needs the cooldown over and anger still live; otherwise bribes are not taken, so items
     * thrown to a calm dolphin stay put.
     */
    private void tryConsumeBribe(class_3218 level, long now) {
        if (now < bribeCooldownUntilTick) {
            return;
        }

        if (angryUntilTick <= 0L || now > angryUntilTick) {
            return;
        }

        // Searches 6 blocks out horizontally and 4 vertically around the dolphin's box.
        class_238 area = this.method_5829().method_1009(BRIBE_RADIUS, 4.0D, BRIBE_RADIUS);
        List<class_1542> items = level.method_8390(class_1542.class, area, class_1297::method_5805);
        if (items.isEmpty()) {
            return;
        }

        for (class_1542 item : items) {
                        // The item must be live and in water.
                        if (item == null || !item.method_5805() || !item.method_5799()) {
                continue;
            }

                        class_1799 stack = item.method_6983();
            // Only stacks in the class_3489.field_15527 item tag count.
            if (stack.method_7960() || !stack.method_31573(class_3489.field_15527)) {
                continue;
            }

            // Takes a single item; an emptied entity is discarded, otherwise the shrunk stack is
            // set back on it.
            stack.method_7934(1);
            if (stack.method_7960()) {
                item.method_31472();
            } else {
                item.method_6979(stack);
            }

            // One bribe per check: the first matching item in the list ends the search.
            calmDownAfterBribe(now);
            return;
        }
    }

    private void calmDownAfterBribe(long now) {
        angryUntilTick = 0L;
        angryTarget = null;
        if (this.method_5968() instanceof class_1657) {
            this.method_5980(null);
        }
        // The cooldown is counted from the tick the bribe was taken.
        bribeCooldownUntilTick = now + BRIBE_COOLDOWN_TICKS;
    }

        /**
         * Checked in order: cooldown, recorded anger, expiry, player still live, then distance.
         * Leaving past 40 blocks only ends the chase; the anger timer keeps running, so a player
         * who comes back in range before it expires is hunted again.
         */
        private boolean isAngryAtPlayer(class_3218 level) {
                if (level.method_75260() < bribeCooldownUntilTick) {
            return false;
        }

        if (this.angryTarget == null || angryUntilTick <= 0L) {
            return false;
        }

        if (level.method_75260() > angryUntilTick) {
            return false;
        }

        class_1657 player = this.angryTarget.method_73298(level, class_1657.class);
        if (player == null || !player.method_5805()) {
            return false;
        }

                return this.method_5858(player) <= MINING_ANGER_FORGET_DISTANCE_SQ;
        }

        private class_1657 getAngryPlayer(class_3218 level) {
                // Can return null when the stored player can't be looked up in this level.
                return this.angryTarget == null ? null : this.angryTarget.method_73298(level, class_1657.class);
        }

    @Nullable
    @Override
    public class_1296 method_5613(class_3218 level, class_1296 mate) {
        // Delegates child creation to the inherited method_61468.
        return super.method_61468(level, mate);
    }

    /**
     * Target goal that drives the dolphin at the player it is angry with; it only works on a
     * server level.
     */
    private static final class AngryPlayerTargetGoal extends class_1352 {
        private final StarDolphinEntity dolphin;

        private AngryPlayerTargetGoal(StarDolphinEntity dolphin) {
            this.dolphin = dolphin;
            // Claims only the target control, so it can run alongside movement goals such as the
            // melee attack.
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18408));
        }

        @Override
        public boolean method_6264() {
            if (!(dolphin.method_73183() instanceof class_3218 level)) {
                return false;
            }

            if (!dolphin.isAngryAtPlayer(level)) {
                return false;
            }

            class_1657 player = dolphin.getAngryPlayer(level);
            if (player == null) {
                return false;
            }

            // The start check also sets the target, so the attack goal has a player the moment
            // this goal starts.
            dolphin.method_5980(player);
            return true;
        }

        @Override
        public boolean method_6266() {
            if (!(dolphin.method_73183() instanceof class_3218 level)) {
                return false;
            }

            if (!dolphin.isAngryAtPlayer(level)) {
                return false;
            }

            class_1657 player = dolphin.getAngryPlayer(level);
            // Keeps running only while the same anger rules hold and the player is still alive.
            return player != null && player.method_5805();
        }

        /**
         * Drops the player target this goal set, e.g. once the player is past the forget distance.
         */
        @Override
        public void method_6270() {
            if (dolphin.method_5968() instanceof class_1657) {
                dolphin.method_5980(null);
            }
        }
    }
}
