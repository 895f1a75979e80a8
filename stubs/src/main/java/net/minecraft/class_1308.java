// Stand-in for Minecraft's mob (not the real game): goal and target selectors, a target, move/jump controls and straight-line navigation.
package net.minecraft;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class class_1308 extends class_1309 {
    public final GoalSelector field_6201 = new GoalSelector();
    public final GoalSelector field_6185 = new GoalSelector();
    protected class_1335 field_6207;
    protected class_1334 field_6204;
    private final Navigation navigation;
    private final Map<class_7, Float> pathfindingMalus = new EnumMap<>(class_7.class);
    private class_1309 target;

    public class_1308(class_1299<? extends class_1308> type, class_1937 level) {
        super(type, level);
        this.field_6207 = new class_1335(this);
        this.field_6204 = new class_1334(this);
        this.navigation = new Navigation(this);
        if (level != null && !level.method_8608()) {
            this.method_5959();
        }
    }

    /** The attributes every mob has. */
    public static class_5132.class_5133 method_26828() {
        return class_1309.createLivingAttributes()
                .method_26868(class_5134.field_23717, 16.0)
                .add(class_5134.field_23721);
    }

    /** Adds this mob's goals to its two selectors; called once from the constructor on the server. */
    protected void method_5959() {
    }

    public class_1309 method_5968() { return this.target; }

    public void method_5980(class_1309 target) {
        this.target = target;
    }

    /** A mob's speed is also its forward input. */
    @Override
    public void method_6125(float speed) {
        super.method_6125(speed);
        this.zza = speed;
    }

    public class_1335 method_5962() { return this.field_6207; }
    public class_1334 method_5993() { return this.field_6204; }
    public Navigation method_5942() { return this.navigation; }

    /**
     * Straight-line navigation here never reads these values, while the game's path finder weighs
     * node types by them.
     */
    public void method_5941(class_7 type, float malus) {
        this.pathfindingMalus.put(type, malus);
    }

    public float getPathfindingMalus(class_7 type) {
        return this.pathfindingMalus.getOrDefault(type, type.defaultMalus());
    }

    /** Extra server-side work each tick, after the goals ran. */
    protected void method_5958(class_3218 level) {
    }

    /** What a player's use action on this mob does; nothing unless a subclass reacts. */
    protected class_1269 method_5992(class_1657 player, class_1268 hand) {
        return class_1269.field_5811;
    }

    @Override
    public class_1269 interact(class_1657 player, class_1268 hand) {
        // The game's mob first handles leads and other built-in item uses before this hook; here
        // every use goes straight to it.
        return this.method_5992(player, hand);
    }

    @Override
    protected void serverAiStep() {
        // Both selectors pick and tick goals on every tick here, whereas the game reruns selection
        // only on alternate ticks and, between them, ticks only the goals that ask to run every
        // tick.
        this.field_6185.tick();
        this.field_6201.tick();
        this.navigation.tick();
        if (this.method_73183() instanceof class_3218 level) {
            this.method_5958(level);
        }
        this.field_6207.method_6240();
        this.field_6204.tick();
    }

    @Override
    public void method_6078(class_1282 source) {
        super.method_6078(source);
        this.navigation.stop();
    }

    /** Goals by priority (lower runs first); a goal starts when none of its controls is held by a better-priority running goal. */
    public static class GoalSelector {
        private final List<Entry> entries = new ArrayList<>();
        private final Map<class_1352.class_4134, Entry> holders = new EnumMap<>(class_1352.class_4134.class);

        public void method_6277(int priority, class_1352 goal) {
            this.entries.add(new Entry(priority, goal));
            this.entries.sort(Comparator.comparingInt(e -> e.priority));
        }

        public List<class_1352> getGoals() {
            return this.entries.stream().map(e -> e.goal).toList();
        }

        public List<class_1352> getRunningGoals() {
            return this.entries.stream().filter(e -> e.running).map(e -> e.goal).toList();
        }

        public void tick() {
            for (Entry entry : this.entries) {
                if (entry.running && !entry.goal.method_6266()) {
                    this.stop(entry);
                }
            }
            for (Entry entry : this.entries) {
                if (entry.running || !this.controlsFree(entry) || !entry.goal.method_6264()) {
                    continue;
                }
                for (class_1352.class_4134 flag : entry.goal.getFlags()) {
                    Entry holder = this.holders.get(flag);
                    if (holder != null) {
                        this.stop(holder);
                    }
                    this.holders.put(flag, entry);
                }
                entry.running = true;
                entry.goal.method_6269();
            }
            for (Entry entry : this.entries) {
                if (entry.running) {
                    entry.goal.method_6268();
                }
            }
        }

        private boolean controlsFree(Entry entry) {
            for (class_1352.class_4134 flag : entry.goal.getFlags()) {
                Entry holder = this.holders.get(flag);
                if (holder != null && (holder.priority <= entry.priority || !holder.goal.isInterruptable())) {
                    return false;
                }
            }
            return true;
        }

        private void stop(Entry entry) {
            if (!entry.running) {
                return;
            }
            entry.running = false;
            entry.goal.method_6270();
            this.holders.values().removeIf(holder -> holder == entry);
        }

        private static final class Entry {
            final int priority;
            final class_1352 goal;
            boolean running;

            Entry(int priority, class_1352 goal) {
                this.priority = priority;
                this.goal = goal;
            }
        }
    }

    /** Straight-line navigation: each tick steers the move control at the target until it is reached. */
    public static class Navigation {
        private final class_1308 mob;
        private class_243 target;
        private double speed;

        public Navigation(class_1308 mob) {
            this.mob = mob;
        }

        /**
         * Always true here, heading straight for the point; the game's navigation searches for a
         * path and returns false when none is found.
         */
        public boolean method_6337(double x, double y, double z, double speed) {
            this.target = new class_243(x, y, z);
            this.speed = speed;
            return true;
        }

        public boolean stop() {
            boolean wasMoving = this.target != null;
            this.target = null;
            return wasMoving;
        }

        public boolean isDone() {
            return this.target == null;
        }

        public class_243 getTarget() {
            return this.target;
        }

        public void tick() {
            if (this.target == null) {
                return;
            }
            double dx = this.target.field_1352 - this.mob.method_23317();
            double dz = this.target.field_1350 - this.mob.method_23321();
            double reach = Math.max(0.5, this.mob.method_17681() / 2.0 + 0.25);
            if (dx * dx + dz * dz < reach * reach) {
                this.target = null;
                return;
            }
            this.mob.method_5962().method_6239(this.target.field_1352, this.target.field_1351, this.target.field_1350, this.speed);
        }
    }
}
