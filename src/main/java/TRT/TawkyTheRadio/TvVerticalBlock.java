/*
 * Builds a wall-mounted TV out of a grid of cells two wide and four high, all of one block type,
 * each cell's state recording its column and row in the grid. Placement checks all eight cells
 * against the world, the game places the origin cell, and placeParts fills the other seven from
 * the origin's state. Only the origin cell (part 0,0) gets a TvBlockEntity and tickers; every use,
 * lighting change or removal on any cell first walks back to that origin through getOrigin.
 * Removal tears down the whole grid once, guarded by a per-thread flag so that the neighbor
 * updates it causes do not start it again.
 */
package TRT.TawkyTheRadio;

import com.mojang.serialization.MapCodec;

import java.util.List;

import net.minecraft.class_10225;
import net.minecraft.class_1264;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1927;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_2754;
import net.minecraft.class_2758;
import net.minecraft.class_2769;
import net.minecraft.class_3218;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4538;
import net.minecraft.class_4970;
import net.minecraft.class_5558;
import net.minecraft.class_5819;
import net.minecraft.class_8567;
import net.minecraft.class_9904;

import org.jetbrains.annotations.NotNull;

public class TvVerticalBlock extends class_2237 {
    /**
     * Column index across the width (0 to WIDTH-1), counted along getRight of the facing from the
     * origin.
     */
    public static final class_2758 PART_X = class_2758.method_11867("part_x", 0, 1);
    /**
     * Row index from the bottom (0 to HEIGHT-1); these bounds must stay in step with WIDTH and
     * HEIGHT, or placeParts writes values the property rejects.
     */
    public static final class_2758 PART_Y = class_2758.method_11867("part_y", 0, 3);
    public static final class_2754<class_2350> FACING = class_2741.field_12481;
    public static final class_2746 LIT = class_2741.field_12548;
    public static final MapCodec<TvVerticalBlock> CODEC = TvVerticalBlock.method_54094(TvVerticalBlock::new);
    public static final int WIDTH = 2;
    public static final int HEIGHT = 4;
    private static final class_265 NORTH_SHAPE = class_2248.method_9541(0.0, 0.0, 0.0, 16.0, 16.0, 1.0);
    private static final class_265 SOUTH_SHAPE = class_2248.method_9541(0.0, 0.0, 15.0, 16.0, 16.0, 16.0);
    private static final class_265 EAST_SHAPE = class_2248.method_9541(15.0, 0.0, 0.0, 16.0, 16.0, 16.0);
    private static final class_265 WEST_SHAPE = class_2248.method_9541(0.0, 0.0, 0.0, 1.0, 16.0, 16.0);
    /**
     * Set while removeStructure runs on this thread, because each cell it turns to air sends
     * neighbor updates to the remaining cells, and those would call removeStructure again before
     * the loop ends.
     */
    private static final ThreadLocal<Boolean> REMOVING = ThreadLocal.withInitial(() -> false);

    @Override
    protected MapCodec<? extends class_2237> method_53969() {
        return TvVerticalBlock.CODEC;
    }

    public TvVerticalBlock(class_4970.class_2251 properties) {
        super(properties);
        // The default state is the origin cell facing field_11043 and unlit, the same values
        // method_9605 uses apart from the facing.
        this.method_9590(this.field_10647.method_11664().method_11657(PART_X, 0).method_11657(PART_Y, 0).method_11657(FACING, class_2350.field_11043).method_11657(LIT, false));
    }

    /**
     * Only the origin cell owns a block entity; the other cells return null here, so callers must
     * resolve the origin before looking one up.
     */
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        if (!TvVerticalBlock.isPrimary(state)) {
            return null;
        }
        return new TvBlockEntity(pos, state);
    }

    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(new class_2769[]{TvVerticalBlock.PART_X, PART_Y, TvVerticalBlock.FACING, TvVerticalBlock.LIT});
    }

    public class_2680 method_9605(class_1750 context) {
        class_2350 facing = context.method_8038();
        // A facing whose axis fails method_10179 returns null, which refuses the placement.
        if (!facing.method_10166().method_10179()) {
            return null;
        }
        class_2338 origin = context.method_8037();
        class_1937 level = context.method_8045();
        // All eight cells are checked before anything is placed, so a grid is never left half
        // built.
        if (!TvVerticalBlock.canPlaceAt(level, origin, facing)) {
            return null;
        }
        return this.method_9564().method_11657(TvVerticalBlock.PART_X, 0).method_11657(TvVerticalBlock.PART_Y, 0).method_11657(TvVerticalBlock.FACING, facing).method_11657(TvVerticalBlock.LIT, false);
    }

    public void method_9567(class_1937 level, class_2338 pos, class_2680 state, class_1309 placer, class_1799 stack) {
        // The other seven cells are written only where method_8608 is false.
        if (level.method_8608()) {
            return;
        }
        TvVerticalBlock.placeParts(level, pos, state);
    }

    @Override
    protected class_2680 method_9559(class_2680 state, class_4538 level, class_10225 tickAccess, class_2338 pos, class_2350 direction, class_2338 neighborPos, class_2680 neighborState, class_5819 random) {
        // When the support behind this cell is gone, this cell alone turns to air; the rest of the
        // grid is handled by method_9612 and removeStructure.
        if (!this.method_9558(state, level, pos)) {
            return class_2246.field_10124.method_9564();
        }
        return state;
    }

    @Override
    protected void method_9612(class_2680 state, class_1937 level, class_2338 pos, class_2248 block, class_9904 orientation, boolean movedByPiston) {
        // A lost support takes down the whole grid, with drops.
        if (!this.method_9558(state, level, pos)) {
            TvVerticalBlock.removeStructure(level, pos, state, true);
        }
    }

    protected boolean method_9558(class_2680 state, class_4538 level, class_2338 pos) {
        class_2350 facing = state.method_11654(TvVerticalBlock.FACING);
        // The support is the block one step behind the cell, opposite the facing, and its face
        // toward the facing must pass method_26206; canPlaceAt applies the same test to every
        // cell.
        class_2338 supportPos = pos.method_10093(facing.method_10153());
        class_2680 supportState = level.method_8320(supportPos);
        return supportState.method_26206(level, supportPos, facing);
    }

    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        class_265 shape;
        // field_11043, and any other value, fall through to NORTH_SHAPE. Each shape is a panel one
        // sixteenth of a block thick against the support side.
        switch (state.method_11654(TvVerticalBlock.FACING)) {
            case field_11035: {
                shape = SOUTH_SHAPE;
                break;
            }
            case field_11034: {
                shape = EAST_SHAPE;
                break;
            }
            case field_11039: {
                shape = WEST_SHAPE;
                break;
            }
            default: {
                shape = NORTH_SHAPE;
            }
        }
        return shape;
    }

    protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_3965 hitResult) {
        return TvVerticalBlock.handleUse(state, level, pos, player);
    }

    protected class_1269 method_55765(class_1799 stack, class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hitResult) {
        return TvVerticalBlock.handleUse(state, level, pos, player);
    }

    @Override
    public class_2680 method_9576(class_1937 level, class_2338 pos, class_2680 state, class_1657 player) {
        if (!level.method_8608()) {
            // Drops are made only when player.method_68878 is false. The grid is cleared before
            // super runs for this cell.
            TvVerticalBlock.removeStructure(level, pos, state, !player.method_68878());
        }
        return super.method_9576(level, pos, state, player);
    }

    @Override
    public void method_9586(class_3218 level, class_2338 pos, class_1927 explosion) {
        // The whole structure is removed with drops before super handles this cell. The game
        // calls this once the cell is already air, so its state is read back from the part above
        // or below it in the same column.
        class_2680 above = level.method_8320(pos.method_10084());
        class_2680 below = level.method_8320(pos.method_10074());
        // Example: if the cell above is part (1,2), this cell was (1,1), and removeStructure works
        // back from that state to the origin. The top and bottom cells each have a neighbor that
        // satisfies one of the two tests.
        if (above.method_27852(this) && above.method_11654(PART_Y) > 0) {
            TvVerticalBlock.removeStructure(level, pos, above.method_11657(PART_Y, above.method_11654(PART_Y) - 1), true);
        } else if (below.method_27852(this) && below.method_11654(PART_Y) < HEIGHT - 1) {
            TvVerticalBlock.removeStructure(level, pos, below.method_11657(PART_Y, below.method_11654(PART_Y) + 1), true);
        }
        super.method_9586(level, pos, explosion);
    }

    public <T extends class_2586> class_5558<T> method_31645(class_1937 level, class_2680 state, class_2591<T> type) {
        // Only the origin cell, and only for TV_BLOCK_ENTITY, gets a ticker, which matches
        // method_10123.
        if (!TvVerticalBlock.isPrimary(state)) {
            return null;
        }
        if (type != ModBlockEntities.TV_BLOCK_ENTITY) {
            return null;
        }
        if (level.method_8608()) {
            // The client ticker passes the channel index, playing flag and play nonce of the
            // entity to TvClientHooks.tick on every tick.
            return (tickerLevel, pos, tickerState, blockEntity) -> {
                if (blockEntity instanceof TvBlockEntity) {
                    TvBlockEntity tv = (TvBlockEntity)blockEntity;
                    TvClientHooks.tick(tickerLevel, pos, tv.getChannelIndex(), tv.isPlaying(), tv.getPlayNonce());
                }
            };
        }
        return (tickerLevel, pos, tickerState, blockEntity) -> {
            if (blockEntity instanceof TvBlockEntity) {
                TvBlockEntity tv = (TvBlockEntity)blockEntity;
                TvBlockEntity.serverTick(tickerLevel, pos, tickerState, tv);
            }
        };
    }

    @NotNull
    public List<class_1799> method_9560(@NotNull class_2680 state, @NotNull class_8567.class_8568 builder) {
        // The loot list is always empty; removeStructure produces the item and the contents
        // itself.
        return List.of();
    }

    public static void setLit(class_1937 level, class_2338 pos, class_2680 state, boolean lit) {
        // This can be called with any cell; the origin and facing from its state select all eight
        // positions.
        class_2338 origin = TvVerticalBlock.getOrigin(pos, state);
        class_2350 facing = state.method_11654(TvVerticalBlock.FACING);
        TvVerticalBlock.applyToParts(level, origin, facing, (partPos, partState) -> {
            // Cells that already hold the wanted value are skipped, so no update is sent for them.
            if (partState.method_28498(TvVerticalBlock.LIT) && partState.method_11654(TvVerticalBlock.LIT) != lit) {
                level.method_8652(partPos, partState.method_11657(TvVerticalBlock.LIT, lit), 3);
            }
        });
    }

    private static class_1269 handleUse(class_2680 state, class_1937 level, class_2338 pos, class_1657 player) {
        // On the client this returns field_5812 at once; the TvBlockEntity is looked up only on
        // the server.
        if (level.method_8608()) {
            return class_1269.field_5812;
        }
        // The origin is resolved first because the clicked cell may be any part without an entity.
        class_2338 origin = TvVerticalBlock.getOrigin(pos, state);
        class_2586 blockEntity = level.method_8321(origin);
        if (blockEntity instanceof TvBlockEntity) {
            TvBlockEntity tv = (TvBlockEntity)blockEntity;
            player.method_17355(tv);
            return class_1269.field_21466;
        }
        // field_5811 is returned when the origin holds no TvBlockEntity, for example if it has
        // been removed.
        return class_1269.field_5811;
    }

    private static boolean isPrimary(class_2680 state) {
        return state.method_11654(TvVerticalBlock.PART_X) == 0 && state.method_11654(TvVerticalBlock.PART_Y) == 0;
    }

    private static class_2338 getOrigin(class_2338 pos, class_2680 state) {
        class_2350 facing = state.method_11654(TvVerticalBlock.FACING);
        class_2350 right = TvVerticalBlock.getRight(facing);
        int partX = state.method_11654(TvVerticalBlock.PART_X);
        int partY = state.method_11654(TvVerticalBlock.PART_Y);
        // Steps PART_X cells opposite to getRight of the facing and PART_Y cells down. Example:
        // part (1,3) at y=70 goes one step back across and three down, to y=67.
        return pos.method_10079(right.method_10153(), partX).method_10087(partY);
    }

    private static class_2350 getRight(class_2350 facing) {
        return facing.method_10170();
    }

    private static boolean canPlaceAt(class_1937 level, class_2338 origin, class_2350 facing) {
        class_2350 right = TvVerticalBlock.getRight(facing);
        // Rejects the spot if any of the eight cells makes method_31606 true, is not empty by
        // method_26215, or lacks support behind it.
        for (int y = 0; y < HEIGHT; ++y) {
            for (int x = 0; x < WIDTH; ++x) {
                class_2338 pos = origin.method_10079(right, x).method_10086(y);
                if (level.method_31606(pos)) {
                    return false;
                }
                if (!level.method_8320(pos).method_26215()) {
                    return false;
                }
                class_2338 supportPos = pos.method_10093(facing.method_10153());
                class_2680 supportState = level.method_8320(supportPos);
                if (!supportState.method_26206(level, supportPos, facing)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * The origin cell is already set by the game, so (0,0) is skipped and seven cells are written,
     * each copying FACING and LIT from the origin state.
     */
    private static void placeParts(class_1937 level, class_2338 origin, class_2680 state) {
        class_2350 facing = state.method_11654(TvVerticalBlock.FACING);
        class_2350 right = TvVerticalBlock.getRight(facing);
        for (int y = 0; y < HEIGHT; ++y) {
            for (int x = 0; x < WIDTH; ++x) {
                if (x == 0 && y == 0) continue;
                class_2338 target = origin.method_10079(right, x).method_10086(y);
                class_2680 partState = state.method_11657(TvVerticalBlock.PART_X, x).method_11657(TvVerticalBlock.PART_Y, y);
                level.method_8652(target, partState, 3);
            }
        }
    }

    private static void removeStructure(class_1937 level, class_2338 pos, class_2680 state, boolean drop) {
        // A nested call during a removal returns at once; the outer call finishes the grid.
        if (REMOVING.get()) {
            return;
        }
        REMOVING.set(true);
        try {
            // Order matters: the contents and the item drop before the cells are cleared, while
            // the origin can still be read.
            class_2338 origin = TvVerticalBlock.getOrigin(pos, state);
            class_2350 facing = state.method_11654(TvVerticalBlock.FACING);
            class_2586 blockEntity = level.method_8321(origin);
            if (blockEntity instanceof TvBlockEntity) {
                TvBlockEntity tv = (TvBlockEntity)blockEntity;
                if (drop) {
                    // When drop is true, the entity is passed to class_1264.method_5451 at the
                    // origin; method_5448 is called on it either way.
                    class_1264.method_5451(level, origin, tv);
                }
                tv.method_5448();
            }
            if (drop) {
                class_2680 mainState = level.method_8320(origin);
                // The single block item drops only while the origin still holds this block, or
                // when the removal starts at the origin itself (an explosion has already made it
                // air). A structure whose origin was gone before yields no item.
                if (origin.equals(pos) || mainState.method_27852(state.method_26204())) {
                    class_1264.method_5449(level, origin.method_10263() + 0.5, origin.method_10264() + 0.5, origin.method_10260() + 0.5, new class_1799(state.method_26204()));
                }
            }
            TvVerticalBlock.applyToParts(level, origin, facing, (partPos, partState) -> {
                // Only cells that still hold this block are set to air, so a block put in place of
                // a lost cell is left untouched.
                if (partState.method_27852(state.method_26204())) {
                    level.method_8652(partPos, class_2246.field_10124.method_9564(), 3);
                }
            });
        }
        finally {
            // The flag is cleared even if a removal step throws, so later removals on this thread
            // are not blocked.
            REMOVING.set(false);
        }
    }

    /**
     * Visits the eight grid positions from the bottom row up, skipping any that no longer hold a
     * TvVerticalBlock, so a partly broken grid is still handled.
     */
    private static void applyToParts(class_1936 level, class_2338 origin, class_2350 facing, PartConsumer consumer) {
        class_2350 right = TvVerticalBlock.getRight(facing);
        for (int y = 0; y < HEIGHT; ++y) {
            for (int x = 0; x < WIDTH; ++x) {
                class_2338 partPos = origin.method_10079(right, x).method_10086(y);
                class_2680 partState = level.method_8320(partPos);
                if (!(partState.method_26204() instanceof TvVerticalBlock)) continue;
                consumer.accept(partPos, partState);
            }
        }
    }

    /**
     * Callback that receives each grid position still holding a TV cell, along with its current
     * state.
     */
    private static interface PartConsumer {
        public void accept(class_2338 partPos, class_2680 partState);
    }
}
