// Stand-in for Minecraft's abstract block base (not the real game): the settings a block was built with and the overridable hooks the host calls (ticks, updates, use, shapes, drops, fluids).
package net.minecraft;

import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.ToIntFunction;

/**
 * Block base stub: the settings decide the collision shape, and most default hooks do nothing or
 * hand back the state they got.
 */
public abstract class class_4970 {
    protected final class_2251 settings;

    protected class_4970(class_2251 settings) {
        this.settings = settings;
    }

    public class_2251 getSettings() {
        return settings;
    }

    protected void method_9615(class_2680 state, class_1937 level, class_2338 pos, class_2680 oldState, boolean isMoving) {
    }

    protected class_2680 method_9559(class_2680 state, class_4538 level, class_10225 tickAccess, class_2338 pos, class_2350 direction,
            class_2338 neighborPos, class_2680 neighborState, class_5819 random) {
        return state;
    }

    protected void method_9612(class_2680 state, class_1937 level, class_2338 pos, class_2248 neighborBlock, class_9904 orientation, boolean movedByPiston) {
    }

    protected void method_9588(class_2680 state, class_3218 level, class_2338 pos, class_5819 random) {
    }

    protected void method_9514(class_2680 state, class_3218 level, class_2338 pos, class_5819 random) {
    }

    protected boolean method_9558(class_2680 state, class_4538 level, class_2338 pos) {
        return true;
    }

    protected class_2680 method_9598(class_2680 state, class_2470 rotation) {
        return state;
    }

    protected class_2680 method_9569(class_2680 state, class_2415 mirror) {
        return state;
    }

    protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_3965 hit) {
        return class_1269.field_5811;
    }

    /**
     * Gives the same result as method_55766, whereas in the game the two defaults differ: the
     * item-use one passes on to the block's plain use.
     */
    protected class_1269 method_55765(class_1799 stack, class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        return class_1269.field_5811;
    }

    protected void method_9606(class_2680 state, class_1937 level, class_2338 pos, class_1657 player) {
    }

    protected void method_9548(class_2680 state, class_1937 level, class_2338 pos, class_1297 entity, class_10774 effectApplier, boolean movement) {
    }

    /** Outline shape; the full cube unless a block says otherwise. */
    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        return class_259.fullCube();
    }

    /** Collision shape: the outline for collidable blocks, nothing for blocks built with noCollision. */
    protected class_265 collisionShape(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        return settings.collidable ? method_9530(state, level, pos, context) : class_259.method_1077();
    }

    /** The region in which an entity counts as inside this block. */
    protected class_265 method_64022(class_2680 state, class_1922 level, class_2338 pos, class_1297 entity) {
        return class_259.fullCube();
    }

    protected class_3610 method_9545(class_2680 state) {
        return class_3612.EMPTY.method_15785();
    }

    /** Hit by an explosion while still in place: its drops go to the explosion, the cell becomes air, then the block's explosion hook runs. */
    protected void method_55124(class_2680 state, class_3218 level, class_2338 pos, class_1927 explosion, BiConsumer<class_1799, class_2338> dropConsumer) {
        // This stub always drops and clears the cell, whereas the game skips air and blocks the
        // explosion only triggers, and drops only when the block allows explosion drops.
        method_9560(state, new class_8567.class_8568(level).at(pos).withState(state)).forEach(stack -> dropConsumer.accept(stack, pos));
        level.method_8652(pos, class_2246.field_10124.method_9564(), 3);
        state.method_26204().method_9586(level, pos, explosion);
    }

    /** Drops when broken: one of this block's item, or nothing when the block has no item. */
    protected List<class_1799> method_9560(class_2680 state, class_8567.class_8568 builder) {
        // The game takes drops from the block's loot table, and a block without one drops nothing,
        // whereas this stub always builds one stack of the block's item.
        class_1799 stack = new class_1799(state.method_26204());
        return stack.method_7960() ? List.of() : List.of(stack);
    }

    /** Checks a state against a position, used for the suffocation and vision settings. */
    @FunctionalInterface
    public interface StatePredicate {
        boolean test(class_2680 state, class_1922 level, class_2338 pos);
    }

    /** Block settings: light, collision, opacity, random ticks, breaking, registry key. */
    public static class class_2251 {
        ToIntFunction<class_2680> luminance = state -> 0;
        boolean collidable = true;
        boolean opaque = true;
        boolean randomTicks;
        boolean breakInstantly;
        boolean air;
        boolean replaceable;
        StatePredicate suffocates;
        StatePredicate blocksVision;
        class_5321<class_2248> registryKey;

        public static class_2251 create() {
            return new class_2251();
        }

        public static class_2251 method_9630(class_4970 block) {
            class_2251 from = block.settings;
            class_2251 copy = new class_2251();
            copy.luminance = from.luminance;
            copy.collidable = from.collidable;
            copy.opaque = from.opaque;
            copy.randomTicks = from.randomTicks;
            copy.breakInstantly = from.breakInstantly;
            copy.air = from.air;
            copy.replaceable = from.replaceable;
            copy.suffocates = from.suffocates;
            copy.blocksVision = from.blocksVision;
            return copy;
        }

        public class_2251 method_22488() {
            this.opaque = false;
            return this;
        }

        public class_2251 method_9631(ToIntFunction<class_2680> luminance) {
            this.luminance = luminance;
            return this;
        }

        public class_2251 method_9634() {
            this.collidable = false;
            this.opaque = false;
            return this;
        }

        public class_2251 method_9618() {
            this.breakInstantly = true;
            return this;
        }

        public class_2251 method_9640() {
            this.randomTicks = true;
            return this;
        }

        public class_2251 method_26243(StatePredicate predicate) {
            this.suffocates = predicate;
            return this;
        }

        public class_2251 method_26245(StatePredicate predicate) {
            this.blocksVision = predicate;
            return this;
        }

        public class_2251 method_63500(class_5321<class_2248> key) {
            this.registryKey = key;
            return this;
        }

        public class_2251 air() {
            this.air = true;
            this.collidable = false;
            this.opaque = false;
            this.replaceable = true;
            return this;
        }

        public class_2251 replaceable() {
            this.replaceable = true;
            return this;
        }

        public int luminance(class_2680 state) {
            return luminance.applyAsInt(state);
        }

        public boolean isCollidable() {
            return collidable;
        }

        public boolean isOpaque() {
            return opaque;
        }

        public boolean hasRandomTicks() {
            return randomTicks;
        }

        public boolean breaksInstantly() {
            return breakInstantly;
        }

        public boolean isAir() {
            return air;
        }

        public boolean isReplaceable() {
            return replaceable;
        }

        public StatePredicate suffocationPredicate() {
            return suffocates;
        }

        public StatePredicate visionPredicate() {
            return blocksVision;
        }

        public class_5321<class_2248> registryKey() {
            return registryKey;
        }
    }
}
