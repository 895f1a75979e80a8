/*
 * Implements a wall-mounted screen built from a WIDTH by HEIGHT grid of cells of this one block,
 * where each cell stores its column and row, a shared facing and a lit flag. Placement checks the
 * whole grid for air and backing support, keeps the clicked cell as the origin at column 0 and row
 * 0, then writes the other cells on the server. Only the origin gets a TvBlockEntity and a ticker,
 * and every other cell is mapped back to it through getOrigin for use, lighting and removal.
 * removeStructure clears every cell of the grid, with a per-thread flag so the air writes it
 * causes do not start it again.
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

public class TvBlock extends class_2237 {
    public static final int WIDTH = 4;
    public static final int HEIGHT = 2;

    /**
     * Column of this cell, counted from the origin along getRight(facing), 0 to 3 for a WIDTH of
     * 4.
     */
    public static final class_2758 PART_X = class_2758.method_11867("part_x", 0, WIDTH - 1);
    /**
     * Row of this cell, counted upward from the origin, 0 or 1 for a HEIGHT of 2.
     */
    public static final class_2758 PART_Y = class_2758.method_11867("part_y", 0, HEIGHT - 1);
    public static final class_2754<class_2350> FACING = class_2741.field_12481;
    public static final class_2746 LIT = class_2741.field_12548;

    public static final MapCodec<TvBlock> CODEC = method_54094(TvBlock::new);

    /**
     * Each shape is a one-pixel-thick slab at the edge of the cell on the side that FACING points
     * toward, for example z 0 to 1 for north.
     */
    private static final class_265 NORTH_SHAPE = class_2248.method_9541(0, 0, 0, 16, 16, 1);
    private static final class_265 SOUTH_SHAPE = class_2248.method_9541(0, 0, 15, 16, 16, 16);
    private static final class_265 EAST_SHAPE = class_2248.method_9541(15, 0, 0, 16, 16, 16);
    private static final class_265 WEST_SHAPE = class_2248.method_9541(0, 0, 0, 1, 16, 16);

    // Guards against re-entrant removal while the other parts are being cleared.
    private static final ThreadLocal<Boolean> REMOVING = ThreadLocal.withInitial(() -> false);

    /**
     * The default state is an unlit origin cell facing north, and CODEC builds instances through
     * this same constructor.
     */
    public TvBlock(class_4970.class_2251 properties) {
        super(properties);
        this.method_9590(this.field_10647.method_11664()
                .method_11657(PART_X, 0)
                .method_11657(PART_Y, 0)
                .method_11657(FACING, class_2350.field_11043)
                .method_11657(LIT, false));
    }

    @Override
    protected MapCodec<? extends class_2237> method_53969() {
        return CODEC;
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        // Only the origin cell owns a block entity, so every other cell gets null here and reaches
        // the entity through getOrigin.
        if (!isPrimary(state)) {
            return null;
        }
        return new TvBlockEntity(pos, state);
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(PART_X, PART_Y, FACING, LIT);
    }

    @Override
    public class_2680 method_9605(class_1750 context) {
        // The facing is the clicked side, so the clicked position becomes the origin and the grid
        // extends to its right and upward from it.
        class_2350 facing = context.method_8038();
        // Returning null refuses placement, so top and bottom faces are rejected here, as is any
        // spot where canPlaceAt finds a blocked or unsupported cell.
        if (!facing.method_10166().method_10179()) {
            return null;
        }
        class_2338 origin = context.method_8037();
        class_1937 level = context.method_8045();
        if (!canPlaceAt(level, origin, facing)) {
            return null;
        }
        return this.method_9564()
                .method_11657(PART_X, 0)
                .method_11657(PART_Y, 0)
                .method_11657(FACING, facing)
                .method_11657(LIT, false);
    }

    @Override
    public void method_9567(class_1937 level, class_2338 pos, class_2680 state, class_1309 placer, class_1799 stack) {
        // The other seven cells are written only when method_8608 is false, and pos is the origin
        // because placement always sets PART_X and PART_Y to 0.
        if (!level.method_8608()) {
            placeParts(level, pos, state);
        }
    }

    @Override
    protected class_2680 method_9559(class_2680 state, class_4538 level, class_10225 tickAccess, class_2338 pos, class_2350 direction, class_2338 neighborPos, class_2680 neighborState, class_5819 random) {
        // A cell that lost its backing becomes plain air here, which by itself drops nothing.
        if (!method_9558(state, level, pos)) {
            return class_2246.field_10124.method_9564();
        }
        return state;
    }

    @Override
    protected void method_9612(class_2680 state, class_1937 level, class_2338 pos, class_2248 neighborBlock, class_9904 orientation, boolean movedByPiston) {
        // When this cell's support is gone, the whole grid is torn down with drops, and
        // removeStructure finds the origin from this cell's own part values.
        if (!method_9558(state, level, pos)) {
            removeStructure(level, pos, state, true);
        }
    }

    @Override
    protected boolean method_9558(class_2680 state, class_4538 level, class_2338 pos) {
        // A cell is valid while the block behind it, on the side opposite FACING, passes
        // method_26206 for the face pointing along FACING, and canPlaceAt checks each cell of the
        // grid the same way.
        class_2350 facing = state.method_11654(FACING);
        class_2338 supportPos = pos.method_10093(facing.method_10153());
        class_2680 supportState = level.method_8320(supportPos);
        return supportState.method_26206(level, supportPos, facing);
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        return switch (state.method_11654(FACING)) {
            case field_11034 -> EAST_SHAPE;
            case field_11039 -> WEST_SHAPE;
            case field_11035 -> SOUTH_SHAPE;
            // Anything other than east, west or south, north included, falls back to the north
            // slab.
            default -> NORTH_SHAPE;
        };
    }

    /**
     * Both use paths go through handleUse, so the item in hand does not change what happens.
     */
    @Override
    public class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_3965 hit) {
        return handleUse(state, level, pos, player);
    }

    @Override
    public class_1269 method_55765(class_1799 stack, class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        return handleUse(state, level, pos, player);
    }

    @Override
    public class_2680 method_9576(class_1937 level, class_2338 pos, class_2680 state, class_1657 player) {
        // Breaking any cell removes the whole grid on the server, and the block item and inventory
        // drop only when player.method_68878() is false.
        if (!level.method_8608()) {
            removeStructure(level, pos, state, !player.method_68878());
        }
        return super.method_9576(level, pos, state, player);
    }

    @Override
    public void method_9586(class_3218 level, class_2338 pos, class_1927 explosion) {
        // Explosions tear down the full grid with drops, the same as losing support. The game
        // calls this once the cell is already air, so its state is read back from the cell above
        // or below it in the same column of the grid.
        class_2680 above = level.method_8320(pos.method_10084());
        class_2680 below = level.method_8320(pos.method_10074());
        // Example: if the lost cell was row 0, the cell above has PART_Y 1 and is rebuilt with
        // PART_Y 0, and since PART_X is the same in one column, getOrigin still finds the right
        // origin. If neither neighbour is a part of this grid, only the default explosion handling
        // runs.
        if (above.method_27852(this) && above.method_11654(PART_Y) > 0) {
            removeStructure(level, pos, above.method_11657(PART_Y, above.method_11654(PART_Y) - 1), true);
        } else if (below.method_27852(this) && below.method_11654(PART_Y) < HEIGHT - 1) {
            removeStructure(level, pos, below.method_11657(PART_Y, below.method_11654(PART_Y) + 1), true);
        }
        super.method_9586(level, pos, explosion);
    }

    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 level, class_2680 state, class_2591<T> type) {
        // Tickers exist only for the origin cell and this mod's entity type. The client ticker
        // passes channel, playing flag and nonce to TvClientHooks each tick, while the server
        // ticker runs the fuel countdown.
        if (!isPrimary(state) || type != ModBlockEntities.TV_BLOCK_ENTITY) {
            return null;
        }
        if (level.method_8608()) {
            return (tickerLevel, pos, tickerState, blockEntity) -> {
                if (blockEntity instanceof TvBlockEntity tv) {
                    TvClientHooks.tick(tickerLevel, pos, tv.getChannelIndex(), tv.isPlaying(), tv.getPlayNonce());
                }
            };
        }
        return (tickerLevel, pos, tickerState, blockEntity) -> {
            if (blockEntity instanceof TvBlockEntity tv) {
                TvBlockEntity.serverTick(tickerLevel, pos, tickerState, tv);
            }
        };
    }

    @NotNull
    @Override
    public List<class_1799> method_9560(@NotNull class_2680 state, @NotNull class_8567.class_8568 builder) {
        // The loot path yields nothing, so the block item and the fuel slot drop only through
        // removeStructure.
        return List.of();
    }

    /**
     * Can start from any cell, since the origin is derived from the given state. Cells already at
     * the target value are skipped, so no update is sent for them.
     */
    public static void setLit(class_1937 level, class_2338 pos, class_2680 state, boolean lit) {
        class_2338 origin = getOrigin(pos, state);
        class_2350 facing = state.method_11654(FACING);
        applyToParts(level, origin, facing, (partPos, partState) -> {
            if (partState.method_28498(LIT) && partState.method_11654(LIT) != lit) {
                level.method_8652(partPos, partState.method_11657(LIT, lit), 3);
            }
        });
    }

    private static class_1269 handleUse(class_2680 state, class_1937 level, class_2338 pos, class_1657 player) {
        // The client returns at once, and the server resolves the origin and opens that entity's
        // screen through player.method_17355. If the origin has no TvBlockEntity, the use passes.
        if (level.method_8608()) {
            return class_1269.field_5812;
        }
        class_2338 origin = getOrigin(pos, state);
        class_2586 blockEntity = level.method_8321(origin);
        if (blockEntity instanceof TvBlockEntity tv) {
            player.method_17355(tv);
            return class_1269.field_21466;
        }
        return class_1269.field_5811;
    }

    private static boolean isPrimary(class_2680 state) {
        return state.method_11654(PART_X) == 0 && state.method_11654(PART_Y) == 0;
    }

    private static class_2338 getOrigin(class_2338 pos, class_2680 state) {
        class_2350 facing = state.method_11654(FACING);
        class_2350 right = getRight(facing);
        int partX = state.method_11654(PART_X);
        int partY = state.method_11654(PART_Y);
        // Example: a cell with PART_X 2 and PART_Y 1 sits two steps right of and one above the
        // origin, so it moves two steps against right and one down.
        return pos.method_10079(right.method_10153(), partX).method_10087(partY);
    }

    private static class_2350 getRight(class_2350 facing) {
        return facing.method_10170();
    }

    private static boolean canPlaceAt(class_1937 level, class_2338 origin, class_2350 facing) {
        class_2350 right = getRight(facing);
        // All eight cells must pass three checks, and the first failure returns false. The
        // position must not be flagged by method_31606, it must hold air, and it must have the
        // same backing that method_9558 requires.
        for (int y = 0; y < HEIGHT; y++) {
            for (int x = 0; x < WIDTH; x++) {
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

    private static void placeParts(class_1937 level, class_2338 origin, class_2680 state) {
        class_2350 facing = state.method_11654(FACING);
        class_2350 right = getRight(facing);
        for (int y = 0; y < HEIGHT; y++) {
            for (int x = 0; x < WIDTH; x++) {
                // The origin is skipped because the game has already placed it with this state.
                if (x == 0 && y == 0) {
                    continue;
                }
                class_2338 target = origin.method_10079(right, x).method_10086(y);
                // Each cell copies the origin state, so facing and lit match, and only the column
                // and row differ.
                class_2680 partState = state
                        .method_11657(PART_X, x)
                        .method_11657(PART_Y, y);
                level.method_8652(target, partState, 3);
            }
        }
    }

    private static void removeStructure(class_1937 level, class_2338 pos, class_2680 state, boolean drop) {
        // Each air write below triggers neighbour updates on the remaining cells, which would call
        // back into this method. The flag turns those nested calls into no-ops.
        if (REMOVING.get()) {
            return;
        }
        REMOVING.set(true);
        try {
            class_2338 origin = getOrigin(pos, state);
            class_2350 facing = state.method_11654(FACING);
            class_2586 blockEntity = level.method_8321(origin);
            // The inventory is handled before any cell turns to air, while the origin's block
            // entity can still be reached.
            if (blockEntity instanceof TvBlockEntity tv) {
                if (drop) {
                    class_1264.method_5451(level, origin, tv);
                }
                // The slot is emptied even when nothing drops, so a later call cannot drop the
                // same contents.
                tv.method_5448();
            }
            // The block item drops only while the origin is still this block, or when the removal
            // starts at the origin itself (an explosion has already made it air), so an origin
            // that vanished before drops no item.
            if (drop && (origin.equals(pos) || level.method_8320(origin).method_27852(state.method_26204()))) {
                class_1264.method_5449(level,
                        origin.method_10263() + 0.5,
                        origin.method_10264() + 0.5,
                        origin.method_10260() + 0.5,
                        new class_1799(state.method_26204()));
            }
            applyToParts(level, origin, facing, (partPos, partState) -> {
                // Only cells that are still this exact block become air, and applyToParts has
                // already skipped positions holding no TvBlock.
                if (partState.method_27852(state.method_26204())) {
                    level.method_8652(partPos, class_2246.field_10124.method_9564(), 3);
                }
            });
        } finally {
            // Reset in finally, so an exception cannot leave removal disabled on this thread.
            REMOVING.set(false);
        }
    }

    private static void applyToParts(class_1936 level, class_2338 origin, class_2350 facing, PartConsumer consumer) {
        // Visits the grid row by row from the origin and hands over only positions that hold a
        // TvBlock, so cells already removed are skipped.
        class_2350 right = getRight(facing);
        for (int y = 0; y < HEIGHT; y++) {
            for (int x = 0; x < WIDTH; x++) {
                class_2338 partPos = origin.method_10079(right, x).method_10086(y);
                class_2680 partState = level.method_8320(partPos);
                if (partState.method_26204() instanceof TvBlock) {
                    consumer.accept(partPos, partState);
                }
            }
        }
    }

    private interface PartConsumer {
        void accept(class_2338 pos, class_2680 state);
    }
}
