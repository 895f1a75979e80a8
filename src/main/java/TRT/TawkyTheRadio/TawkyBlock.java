/*
 * The block for a radio that holds an inventory, faces horizontally, has a lit flag, and falls
 * like loose blocks. Placement and any neighbor change schedule a check two ticks later, and that
 * check turns the block into a falling entity carrying its block entity data. A hard enough
 * landing, a falling anvil, or a hit while it rests on an anvil smashes it. A smash plays a sound,
 * scatters the contents, and drops either four small radios or, for the small radio, crafting
 * materials. Using the block toggles playback or opens its inventory.
 */
package TRT.TawkyTheRadio;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_10225;
import net.minecraft.class_11352;
import net.minecraft.class_1264;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1540;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2346;
import net.minecraft.class_2350;
import net.minecraft.class_2415;
import net.minecraft.class_2470;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_2754;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_3965;
import net.minecraft.class_4538;
import net.minecraft.class_4970;
import net.minecraft.class_5558;
import net.minecraft.class_5688;
import net.minecraft.class_5819;
import net.minecraft.class_8942;

public class TawkyBlock extends class_2237 implements class_5688 {
    /**
     * The same class backs both the full radio and ModBlocks.TAWKY_SMALL; isSmallTawky tells them
     * apart by the state's block.
     */
    public static final class_2746 LIT = class_2741.field_12548;
    public static final class_2754<class_2350> FACING = class_2741.field_12481;
    public static final int LIT_LIGHT_LEVEL = 12;
    public static final MapCodec<TawkyBlock> CODEC = method_54094(TawkyBlock::new);
    private static final int FALL_DELAY_TICKS = 2;
    private static final double BREAK_FALL_DISTANCE = 3.0;
    private static final int INGOT_COUNT = 5;
    private static final int BIG_BREAK_SMALL_TAWKY_COUNT = 4;

    public TawkyBlock(class_4970.class_2251 properties) {
        super(properties);
        // New radios start unlit with a fixed default facing; method_9605 overrides the facing
        // when a player places one.
        this.method_9590(this.field_10647.method_11664().method_11657(LIT, false).method_11657(FACING, class_2350.field_11043));
    }

    @Override
    protected MapCodec<? extends class_2237> method_53969() {
        return CODEC;
    }

    @Override
    protected void method_9615(class_2680 state, class_1937 level, class_2338 pos, class_2680 oldState, boolean isMoving) {
        super.method_9615(state, level, pos, oldState, isMoving);
        // The fall check is deferred by FALL_DELAY_TICKS (2) rather than run during placement, so
        // the block can settle before method_9588 decides whether it drops.
        level.method_64310(pos, this, FALL_DELAY_TICKS);
    }

    @Override
    protected class_2680 method_9559(class_2680 state, class_4538 level, class_10225 tickAccess, class_2338 pos, class_2350 direction, class_2338 neighborPos, class_2680 neighborState, class_5819 random) {
        // Any neighbor change, such as the support below being removed, re-arms the same two-tick
        // fall check.
        tickAccess.method_64310(pos, this, FALL_DELAY_TICKS);
        return super.method_9559(state, level, tickAccess, pos, direction, neighborPos, neighborState, random);
    }

    @Override
    protected void method_9588(class_2680 state, class_3218 level, class_2338 pos, class_5819 random) {
        // Nothing happens unless the block below can be fallen through; positions under the
        // level's minimum height are also left alone.
        if (!class_2346.method_10128(level.method_8320(pos.method_10074())) || pos.method_10264() < level.method_31607()) {
            return;
        }

        class_2487 blockData = null;
        class_2586 blockEntity = level.method_8321(pos);

        if (blockEntity != null) {
            blockData = blockEntity.method_38244(level.method_30349());
            // Emptied once read, so its items go only with the falling entity, not also out as the block goes.
            ((TawkyBlockEntity) blockEntity).method_5448();
        }

        // The falling entity carries the block entity data so the contents survive the fall
        class_1540 falling = class_1540.method_40005(level, pos, state);
        if (blockData != null) {
            falling.field_7194 = blockData;
        }
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(LIT, FACING);
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new TawkyBlockEntity(pos, state);
    }

    @Override
    public class_2680 method_9605(class_1750 context) {
        // The radio faces the opposite way from the direction the context reports, so its front
        // turns toward whoever placed it.
        return this.method_9564().method_11657(FACING, context.method_8042().method_10153()).method_11657(LIT, false);
    }

    @Override
    protected class_2680 method_9598(class_2680 state, class_2470 rotation) {
        return state.method_11657(FACING, rotation.method_10503(state.method_11654(FACING)));
    }

    @Override
    protected class_2680 method_9569(class_2680 state, class_2415 mirror) {
        // A mirror is turned into the equivalent rotation of the current facing and applied
        // through method_9598, so both transforms share one path.
        return this.method_9598(state, mirror.method_10345(state.method_11654(FACING)));
    }

    @Override
    public class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_3965 hit) {
        // Both the empty-hand and the item-in-hand use hooks go through handleUse, so holding an
        // item never changes what a click does.
        return handleUse(level, pos, player);
    }

    @Override
    public class_1269 method_55765(class_1799 stack, class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        return handleUse(level, pos, player);
    }

    @Override
    public void method_10127(class_1937 level, class_2338 pos, class_2680 fallingState, class_2680 hitState, class_1540 fallingBlockEntity) {
        // Landing effects run only on the server; the client would otherwise play sounds and spawn
        // drops a second time.
        if (level.method_8608()) {
            return;
        }
        // A fall of fewer than BREAK_FALL_DISTANCE whole blocks, from where the falling entity started
        // to pos, leaves the radio intact; for example, 2 blocks lands normally and 3 breaks it.
        if (fallingBlockEntity.method_6964().method_10264() - pos.method_10264() < BREAK_FALL_DISTANCE) {
            return;
        }
        // The host loads the carried data only after this hook, so it is loaded here for breakTawky to drop.
        if (fallingBlockEntity.field_7194 != null && level.method_8321(pos) instanceof TawkyBlockEntity tawky) {
            tawky.method_58690(class_11352.method_71417(class_8942.field_60348, level.method_30349(), fallingBlockEntity.field_7194));
        }
        // breakTawky reads the block entity at pos through dropContents, which is why the carried
        // data has to be loaded first.
        breakTawky(level, pos, fallingState);
    }

    @Override
    public void method_10129(class_1937 level, class_2338 pos, class_1540 fallingBlockEntity) {
        if (level.method_8608()) {
            return;
        }
        // The radio is not placed on this path, so the items its falling entity carries are scattered here.
        if (fallingBlockEntity.field_7194 != null) {
            // This block entity exists only to hold the carried items long enough to scatter them;
            // it is never added to the level.
            TawkyBlockEntity carried = new TawkyBlockEntity(pos, fallingBlockEntity.method_6962());
            carried.method_58690(class_11352.method_71417(class_8942.field_60348, level.method_30349(), fallingBlockEntity.field_7194));
            class_1264.method_5451(level, pos, carried);
        }
        // Same threshold as method_10127: starting at y=10 and ending at y=8 gives 2, so the items
        // scatter but no break drops follow.
        if (fallingBlockEntity.method_6964().method_10264() - pos.method_10264() < BREAK_FALL_DISTANCE) {
            return;
        }
        class_3414 brokenSound = ModSounds.getBrokenSound();
        if (brokenSound != null) {
            level.method_8396(null, pos, brokenSound, class_3419.field_15245, 1.0f, 1.0f);
        }

        class_2680 fallingState = fallingBlockEntity.method_6962();
        // The state the entity was carrying, not whatever sits at pos, decides which break drops
        // appear.
        if (isSmallTawky(fallingState)) {
            dropCraftingIngredients(level, pos);
        } else {
            dropBigBreakDrops(level, pos);
        }
    }

    @Override
    public class_2680 method_9576(class_1937 level, class_2338 pos, class_2680 state, class_1657 player) {
        // Contents drop when a player breaks the radio, on the server only, before the parent
        // handling runs.
        if (!level.method_8608()) {
            class_3414 brokenSound = ModSounds.getBrokenSound();
            if (brokenSound != null) {
                level.method_8396(null, pos, brokenSound, class_3419.field_15245, 1.0f, 1.0f);
            }
            dropContents(level, pos);
        }
        return super.method_9576(level, pos, state, player);
    }

    @Override
    public void method_9606(class_2680 state, class_1937 level, class_2338 pos, class_1657 player) {
        if (level.method_8608()) {
            return;
        }
        // Hitting the radio while it rests on an anvil smashes it
        if (isAnvil(level.method_8320(pos.method_10074()))) {
            breakTawky(level, pos, state);
        }
    }

    @Override
    public void method_9554(class_1937 level, class_2680 state, class_2338 pos, class_1297 entity, double fallDistance) {
        // Only a falling anvil smashes the radio this way; other falling blocks and entities just
        // get the parent landing handling.
        if (!level.method_8608() && entity instanceof class_1540 falling && isAnvil(falling.method_6962())) {
            breakTawky(level, pos, state);
        }
        super.method_9554(level, state, pos, entity, fallDistance);
    }

    @Override
    public void method_9585(class_1936 level, class_2338 pos, class_2680 state) {
        // The level parameter may be a narrower world view, so contents are dropped only when it
        // is a full server-side level.
        if (level instanceof class_1937 serverLevel && !serverLevel.method_8608()) {
            dropContents(serverLevel, pos);
        }
        super.method_9585(level, pos, state);
    }

    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 level, class_2680 state, class_2591<T> type) {
        // Other block entity types get no ticker, so this block never drives a block entity it did
        // not create.
        if (type != ModBlockEntities.TAWKY_BLOCK_ENTITY) {
            return null;
        }
        if (level.method_8608()) {
            // On the client the ticker only passes the radio's station, playing flag and three
            // nonces to TawkyClientHooks each tick; any reaction to those values happens there.
            return (tickerLevel, pos, tickerState, blockEntity) -> {
                if (blockEntity instanceof TawkyBlockEntity tawky) {
                    TawkyClientHooks.tick(tickerLevel, pos, tawky.getStationIndex(), tawky.isPlaying(), tawky.getPlayNonce(), tawky.getChatNonce(), tawky.getAskNonce());
                }
            };
        }
        return (tickerLevel, pos, tickerState, blockEntity) -> {
            if (blockEntity instanceof TawkyBlockEntity tawky) {
                TawkyBlockEntity.serverTick(tickerLevel, pos, tickerState, tawky);
            }
        };
    }

    private static class_1269 handleUse(class_1937 level, class_2338 pos, class_1657 player) {
        // The client reports success without acting; the server makes the actual change.
        if (level.method_8608()) {
            return class_1269.field_5812;
        }
        class_2586 blockEntity = level.method_8321(pos);
        if (blockEntity instanceof TawkyBlockEntity tawky) {
            // When player.method_21823() holds, a click toggles playback; otherwise the block
            // entity is passed to player.method_17355 as the screen to open.
            if (player.method_21823()) {
                tawky.togglePlaying();
            } else {
                player.method_17355(tawky);
            }
            return class_1269.field_21466;
        }
        // Without a TawkyBlockEntity at pos, the click is passed on rather than consumed.
        return class_1269.field_5811;
    }

    private static void dropContents(class_1937 level, class_2338 pos) {
        class_2586 blockEntity = level.method_8321(pos);
        if (blockEntity instanceof TawkyBlockEntity tawky) {
            // The inventory is cleared right after scattering, so a later removal hook that
            // reaches this method again, such as method_9576 or method_9585, drops nothing twice.
            class_1264.method_5451(level, pos, tawky);
            tawky.method_5448();
        }
    }

    private static void breakTawky(class_1937 level, class_2338 pos, class_2680 state) {
        class_3414 brokenSound = ModSounds.getBrokenSound();
        if (brokenSound != null) {
            level.method_8396(null, pos, brokenSound, class_3419.field_15245, 1.0f, 1.0f);
        }
        dropContents(level, pos);
        // Flag 3 makes the change to air both update neighbors and reach clients, so nearby
        // blocks, and the radio itself if it was falling, react at once.
        level.method_8652(pos, class_2246.field_10124.method_9564(), 3);

        // The caller's state picks the drops, because pos is already air at this point.
        if (isSmallTawky(state)) {
            dropCraftingIngredients(level, pos);
        } else {
            dropBigBreakDrops(level, pos);
        }
    }

    private static boolean isSmallTawky(class_2680 state) {
        // A null state counts as not small, so callers fall back to the big-radio drops.
        return state != null && state.method_27852(ModBlocks.TAWKY_SMALL);
    }

    private static boolean isAnvil(class_2680 state) {
        if (state == null) {
            return false;
        }
        // Three anvil states are matched, which appear to cover the intact and damaged forms.
        return state.method_27852(class_2246.field_10535) || state.method_27852(class_2246.field_10105) || state.method_27852(class_2246.field_10414);
    }

    private static void dropBigBreakDrops(class_1937 level, class_2338 pos) {
        double x = pos.method_10263() + 0.5;
        double y = pos.method_10264() + 0.5;
        double z = pos.method_10260() + 0.5;

        // Smashing the full radio yields BIG_BREAK_SMALL_TAWKY_COUNT (4) small radios, dropped at
        // the block's center.
        class_1264.method_5449(level, x, y, z, new class_1799(ModBlocks.TAWKY_SMALL, BIG_BREAK_SMALL_TAWKY_COUNT));
    }

    private static void dropCraftingIngredients(class_1937 level, class_2338 pos) {
        double x = pos.method_10263() + 0.5;
        double y = pos.method_10264() + 0.5;
        double z = pos.method_10260() + 0.5;

        // A small radio breaks into INGOT_COUNT (5) of one item plus fixed counts of three others,
        // each spawned from the block center at (x+0.5, y+0.5, z+0.5).
        class_1264.method_5449(level, x, y, z, new class_1799(class_1802.field_8620, INGOT_COUNT));
        class_1264.method_5449(level, x, y, z, new class_1799(class_1802.field_61349, 2));
        class_1264.method_5449(level, x, y, z, new class_1799(class_1802.field_8251, 1));
        class_1264.method_5449(level, x, y, z, new class_1799(class_1802.field_27051, 1));
    }
}
