/*
 * Grows a fluid as a single branching vein, one block per pass. On each pass, method_15778 gets
 * the block's energy from getFlowAmount and finds its parent with findParentDirection. It stops if
 * hasChild shows the block has already spread; otherwise it picks a primary step, and sometimes a
 * fork, using a random seeded per block. Every candidate cell must pass canPlaceBranch, which
 * keeps branches one face away from other fluid except the growing block and its parent.
 * placeBranch writes each child at reduced energy and reschedules it, so growth advances child by
 * child. The Flowing and Source subclasses differ only in how a state reports its level and source
 * flag.
 */
package TRT.TawkyTheRadio;

import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2404;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2769;
import net.minecraft.class_3218;
import net.minecraft.class_3609;
import net.minecraft.class_3610;
import net.minecraft.class_3611;
import net.minecraft.class_4538;
import net.minecraft.class_5819;

/**
 * Fluid that grows as a single branching vein rather than spreading like water. Each block's
 * energy is its level (a source counts as 5), and the strongest neighbour with at least as much
 * energy is treated as the parent.
 */
public abstract class VoidAscensionFluid extends class_3609 {
    /**
     * getColumnHeight counts at most MAX_RISE + 1 = 7 blocks, and rising is allowed only while
     * that count is below 7, so a vertical run stops at 7 blocks.
     */
    public static final int MAX_RISE = 6;
    /**
     * A flowing state at this level or above is rewritten as level 4 instead of growing.
     */
    private static final int MAX_SPREAD = 5;
    /**
     * At or below this energy, pickPrimaryDirection tries the field_11036 step first, and
     * getStepCost charges nothing for that step.
     */
    private static final int LOW_ENERGY_THRESHOLD = 5;
    private static final int FORK_MIN_ENERGY = 40;
    /**
     * Energy lost per step: going straight keeps the parent's energy, a turn costs one, and a fork
     * costs one more than the primary step.
     */
    private static final int STRAIGHT_COST = 0;
    private static final int TURN_COST = 1;
    private static final int FORK_EXTRA_COST = 1;
    /**
     * Chance per pass that the primary choice tries the shuffled turn options before going
     * straight.
     */
    private static final float TURN_CHANCE = 0.35F;
    private static final float FORK_CHANCE = 0.35F;
    /**
     * isTooClose only looks at offsets whose distance sums to this radius, which are the six face
     * neighbours.
     */
    private static final int AVOID_RADIUS = 1;
    /**
     * Turn options used when forward is vertical; buildTurnOptions clones the array before
     * shuffling, so this order never changes.
     */
    private static final class_2350[] HORIZONTAL_DIRECTIONS = new class_2350[]{
            class_2350.field_11043, class_2350.field_11034, class_2350.field_11035, class_2350.field_11039
    };

    @Override
    public class_3611 method_15750() {
        return ModFluids.VOID_ASCENSION_FLOWING;
    }

    @Override
    public class_3611 method_15751() {
        return ModFluids.VOID_ASCENSION;
    }

    @Override
    public class_1792 method_15774() {
        return class_1802.field_8162;
    }

    @Override
    protected boolean method_15737(class_3218 world) {
        return false;
    }

    @Override
    protected void method_15730(class_1936 world, class_2338 pos, class_2680 blockState) {
    }

    @Override
    protected int method_15733(class_4538 world) {
        return 0;
    }

    @Override
    protected int method_15739(class_4538 world) {
        return 1;
    }

    @Override
    public int method_15789(class_4538 world) {
        return 5;
    }

    @Override
    protected float method_15784() {
        return 100.0F;
    }

    @Override
    protected boolean method_15777(class_3610 fluidState, class_1922 world, class_2338 pos, class_3611 fluid, class_2350 direction) {
        return direction == class_2350.field_11033 && !fluid.method_15780(this);
    }

    @Override
    protected class_2680 method_15790(class_3610 fluidState) {
        // The block state's level property is set from method_15741 of the fluid state, which
        // keeps the placed block and the fluid matched.
        return ModBlocks.VOID_ASCENSION.method_9564().method_11657(class_2404.field_11278, method_15741(fluidState));
    }

    /**
     * One growth pass: it either ends for good by returning without a reschedule, or places at
     * most two children and reschedules itself.
     */
    @Override
    public void method_15778(class_3218 world, class_2338 pos, class_2680 blockState, class_3610 fluidState) {
        // When method_15769 holds, the pass ends without rescheduling.
        if (fluidState.method_15769()) {
            return;
        }
        // Example: a flowing state at level 6 is rewritten as flowing level 4 and rescheduled, so
        // its next pass runs with energy 4.
        if (!fluidState.method_15771() && fluidState.method_15761() >= MAX_SPREAD) {
            class_3610 clamped = method_15728(4, false);
            world.method_8652(pos, clamped.method_15759(), 3);
            world.method_64312(pos, clamped.method_15772(), method_15789(world));
            return;
        }
        // A source gives 5, and a flowing level 3 gives 3.
        int energy = getFlowAmount(fluidState);
        // At energy 0 or 1 the block returns without rescheduling, so it never grows again.
        if (energy <= TURN_COST) {
            return;
        }
        // This returns without rescheduling, so once a neighbour other than the parent with no more
        // energy exists, this block stops ticking for good.
        if (hasChild(world, pos, energy)) {
            return;
        }
        class_2338 above = pos.method_10084();
        // Example: with five fluid blocks below, the height is 6 and rising is still allowed; with
        // six below it is 7 and rising is refused.
        boolean canRise = canRiseInto(world, above) && getColumnHeight(world, pos) < (MAX_RISE + 1);
        // Growth continues away from the parent. With no parent, for example at a lone source, it
        // starts upward.
        class_2350 parent = findParentDirection(world, pos, energy);
        class_2338 parentPos = parent == null ? null : pos.method_10093(parent);
        // forward is the parent direction reversed by method_10153, so a straight step moves
        // directly away from the parent.
        class_2350 forward = parent == null ? class_2350.field_11036 : parent.method_10153();
        // Seeded from world seed, position and energy so the branch shape is deterministic
        class_5819 random = class_5819.method_43049(world.method_8412() ^ pos.method_10063() ^ ((long) energy << 32));
        class_2350 primary = pickPrimaryDirection(world, pos, forward, parentPos, energy, random, canRise);
        // With no placeable cell, the block is rescheduled and tries again later, since nearby
        // cells may change.
        if (primary == null) {
            world.method_64312(pos, fluidState.method_15772(), method_15789(world));
            return;
        }
        // Example: energy 4 with a turn costs 1 and gives the child 3; a straight step gives it 4.
        int primaryCost = getStepCost(primary, forward, energy);
        int primaryEnergy = energy - primaryCost;
        // A child at zero energy would be useless, so the pass ends here without rescheduling.
        if (primaryEnergy <= 0) {
            return;
        }
        boolean placedPrimary = placeBranch(world, pos, primary, parentPos, primaryEnergy);
        // The fork roll uses the same random stream, so its outcome depends on how many values the
        // primary choice already consumed.
        if (placedPrimary && energy >= FORK_MIN_ENERGY && random.method_43057() < FORK_CHANCE) {
            // Example: energy 40 with a turned primary step leaves 40 - (1 + 1) = 38 for the fork.
            int forkEnergy = energy - (primaryCost + FORK_EXTRA_COST);
            if (forkEnergy > 0) {
                class_2350 fork = pickForkDirection(world, pos, forward, primary, parentPos, random, canRise);
                if (fork != null) {
                    placeBranch(world, pos, fork, parentPos, forkEnergy);
                }
            }
        }
        // On the next pass, hasChild normally finds the new child, which has no more energy than
        // this block, and the block stops.
        world.method_64312(pos, fluidState.method_15772(), method_15789(world));
    }

    @Override
    protected void method_15725(class_3218 world, class_2338 pos, class_2680 blockState, class_3610 fluidState) {
    }

    private boolean canRiseInto(class_1937 world, class_2338 pos) {
        return world.method_22347(pos);
    }

    /**
     * Both the still and the flowing form count, so the parent, child and spacing checks treat
     * them alike.
     */
    private boolean isAscensionFluid(class_3610 fluidState) {
        return fluidState.method_15772() == ModFluids.VOID_ASCENSION
                || fluidState.method_15772() == ModFluids.VOID_ASCENSION_FLOWING;
    }

    /**
     * Sources count as 5 and flowing levels are capped at 4, so energy always lies in 0..5.
     */
    private int getFlowAmount(class_3610 fluidState) {
        if (fluidState.method_15771()) {
            return 5;
        }
        return Math.min(fluidState.method_15761(), 4);
    }

    /**
     * Counts this block plus the unbroken run of fluid under it via method_10074; for example, two
     * fluid blocks beneath give 3.
     */
    private int getColumnHeight(class_1937 world, class_2338 pos) {
        int height = 1;
        class_2338 cursor = pos.method_10074();
        while (height < MAX_RISE + 1 && isAscensionFluid(world.method_8316(cursor))) {
            height += 1;
            cursor = cursor.method_10074();
        }
        return height;
    }

    // A neighbour other than the parent with no more energy (a straight step keeps it) means this
    // block has already spread
    private boolean hasChild(class_1937 world, class_2338 pos, int energy) {
        class_2350 parent = findParentDirection(world, pos, energy);
        for (class_2350 dir : class_2350.values()) {
            class_3610 neighbor = world.method_8316(pos.method_10093(dir));
            // Example: at energy 3 with a parent at 4, any other fluid neighbour at 3 or less
            // counts as a child. With no parent, any fluid neighbour at or below the energy
            // counts.
            if (dir != parent && isAscensionFluid(neighbor) && getFlowAmount(neighbor) <= energy) {
                return true;
            }
        }
        return false;
    }

    private class_2350 pickPrimaryDirection(class_3218 world, class_2338 pos, class_2350 forward, class_2338 parentPos,
                                            int energy, class_5819 random, boolean canRise) {
        boolean lowEnergy = energy <= LOW_ENERGY_THRESHOLD;
        // Low-energy blocks rise first when canRise holds and the cell above is placeable.
        if (lowEnergy && canRise && canPlaceBranch(world, pos.method_10093(class_2350.field_11036), pos, parentPos)) {
            return class_2350.field_11036;
        }
        // turn only decides whether straight is tried before or after the shuffled turn options.
        boolean turn = random.method_43057() < TURN_CHANCE;
        // A field_11036 forward also needs canRise, so a parentless block cannot grow straight up
        // past the column limit.
        if (!turn && (canRise || forward != class_2350.field_11036) && canPlaceBranch(world, pos.method_10093(forward), pos, parentPos)) {
            return forward;
        }
        class_2350[] options = buildTurnOptions(forward, canRise, random);
        for (class_2350 dir : options) {
            if (canPlaceBranch(world, pos.method_10093(dir), pos, parentPos)) {
                return dir;
            }
        }
        // If a turn was rolled but no turn option fits, going straight is the fallback.
        if (turn && (canRise || forward != class_2350.field_11036) && canPlaceBranch(world, pos.method_10093(forward), pos, parentPos)) {
            return forward;
        }
        // null tells method_15778 that nothing is placeable this pass.
        return null;
    }

    private class_2350 pickForkDirection(class_3218 world, class_2338 pos, class_2350 forward, class_2350 primary,
                                         class_2338 parentPos, class_5819 random, boolean canRise) {
        // Because buildTurnOptions never lists forward, a fork never goes straight; it also skips
        // whatever direction the primary step took.
        class_2350[] options = buildTurnOptions(forward, canRise, random);
        for (class_2350 dir : options) {
            if (dir == primary) {
                continue;
            }
            if (canPlaceBranch(world, pos.method_10093(dir), pos, parentPos)) {
                return dir;
            }
        }
        return null;
    }

    /**
     * A vertical forward, tested with method_10178 on its axis, gives all four horizontal
     * directions. A horizontal forward gives the method_10170 and method_10160 directions, plus
     * field_11036 only when canRise holds.
     */
    private class_2350[] buildTurnOptions(class_2350 forward, boolean canRise, class_5819 random) {
        class_2350[] options;
        if (forward.method_10166().method_10178()) {
            options = HORIZONTAL_DIRECTIONS.clone();
        } else if (canRise) {
            options = new class_2350[]{class_2350.field_11036, forward.method_10170(), forward.method_10160()};
        } else {
            options = new class_2350[]{forward.method_10170(), forward.method_10160()};
        }
        // Fisher-Yates shuffle
        for (int i = options.length - 1; i > 0; i -= 1) {
            // The swap index comes from method_43048(i + 1), so slot i may swap with any earlier
            // slot or stay in place.
            int swap = random.method_43048(i + 1);
            class_2350 tmp = options[i];
            options[i] = options[swap];
            options[swap] = tmp;
        }
        return options;
    }

    /**
     * Rechecks canPlaceBranch, so a cell that was filled after selection is rejected. Then it
     * clamps the amount to 1..4; for example, a source stepping straight passes 5, which becomes
     * level 4.
     */
    private boolean placeBranch(class_3218 world, class_2338 pos, class_2350 dir, class_2338 parentPos, int amount) {
        class_2338 target = pos.method_10093(dir);
        if (!canPlaceBranch(world, target, pos, parentPos)) {
            return false;
        }
        int clamped = Math.min(Math.max(amount, 1), 4);
        class_3610 next = method_15728(clamped, false);
        world.method_8652(target, next.method_15759(), 3);
        world.method_64312(target, next.method_15772(), method_15789(world));
        return true;
    }

    /**
     * A target that passes method_22347 but touches any other fluid is refused.
     */
    private boolean canPlaceBranch(class_1937 world, class_2338 target, class_2338 origin, class_2338 parentPos) {
        if (!world.method_22347(target)) {
            return false;
        }
        return !isTooClose(world, target, origin, parentPos);
    }

    // True if any face-adjacent block of the target, other than origin and parent, already holds this fluid
    private boolean isTooClose(class_1937 world, class_2338 target, class_2338 origin, class_2338 parentPos) {
        for (int dx = -AVOID_RADIUS; dx <= AVOID_RADIUS; dx += 1) {
            for (int dy = -AVOID_RADIUS; dy <= AVOID_RADIUS; dy += 1) {
                for (int dz = -AVOID_RADIUS; dz <= AVOID_RADIUS; dz += 1) {
                    // Offsets at distance 0 (the target itself) or 2 to 3 (edges and corners) are
                    // skipped.
                    int distance = Math.abs(dx) + Math.abs(dy) + Math.abs(dz);
                    if (distance == 0 || distance > AVOID_RADIUS) {
                        continue;
                    }
                    class_2338 check = target.method_10069(dx, dy, dz);
                    // origin always touches the target, so skipping it lets the child attach to
                    // the block that grows it.
                    if (check.equals(origin)) {
                        continue;
                    }
                    // parentPos is null for a parentless block, and then only origin is exempt.
                    if (parentPos != null && check.equals(parentPos)) {
                        continue;
                    }
                    if (isAscensionFluid(world.method_8316(check))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private class_2350 findParentDirection(class_1937 world, class_2338 pos, int energy) {
        // Energy 0 or 1 never has a parent.
        if (energy <= 1) {
            return null;
        }
        class_2350 parent = null;
        // A parent must hold at least as much energy, since a straight step keeps it. The
        // strongest wins, and on a tie the first direction in values() order.
        int best = energy - 1;
        for (class_2350 dir : class_2350.values()) {
            class_3610 neighbor = world.method_8316(pos.method_10093(dir));
            if (isAscensionFluid(neighbor)) {
                int amt = getFlowAmount(neighbor);
                // Strictly greater, so among equal amounts the first in values() wins. Example: at
                // energy 3, neighbours at 4 and 5 make the 5 the parent.
                if (amt > best) {
                    best = amt;
                    parent = dir;
                }
            }
        }
        return parent;
    }

    /**
     * Example: at energy 4, a field_11036 step costs 0 even as a turn, and a sideways step costs
     * 1.
     */
    private int getStepCost(class_2350 chosen, class_2350 forward, int energy) {
        if (chosen == class_2350.field_11036 && energy <= LOW_ENERGY_THRESHOLD) {
            return STRAIGHT_COST;
        }
        return chosen == forward ? STRAIGHT_COST : TURN_COST;
    }

    /**
     * Flowing states store their level in field_15900 and report it directly, so getFlowAmount's
     * cap of 4 is what limits them.
     */
    public static class Flowing extends VoidAscensionFluid {
        @Override
        protected void method_15775(class_2689.class_2690<class_3611, class_3610> builder) {
            // Calling super first keeps the base properties, and field_15900 is added after them.
            super.method_15775(builder);
            builder.method_11667(new class_2769[]{field_15900});
        }

        @Override
        public int method_15779(class_3610 state) {
            return state.method_11654(field_15900);
        }

        @Override
        public boolean method_15793(class_3610 state) {
            return false;
        }
    }

    /**
     * Sources report a fixed level of 5, which matches the energy getFlowAmount gives a source.
     */
    public static class Source extends VoidAscensionFluid {
        @Override
        public int method_15779(class_3610 state) {
            return 5;
        }

        @Override
        public boolean method_15793(class_3610 state) {
            return true;
        }
    }
}
