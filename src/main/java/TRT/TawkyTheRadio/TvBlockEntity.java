/*
 * Holds one TV's state: a single fuel slot, a fuel countdown, a channel index, a playing flag, and
 * a play nonce that is bumped on each start, stop, skip and channel change. Playing depends on
 * fuel, because each item taken from the slot gives FUEL_TICKS_PER_REDSTONE ticks and serverTick
 * stops playback once the countdown ends and no item can be taken. The LIT value of the block
 * cells follows playing && fuelTime > 0 through the setLit of TvBlock or TvVerticalBlock. State is
 * saved through the read and write methods and pushed to clients by sync.
 */
package TRT.TawkyTheRadio;

import net.minecraft.class_11368;
import net.minecraft.class_11372;
import net.minecraft.class_1262;
import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2371;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_3908;
import net.minecraft.class_3913;
import net.minecraft.class_7225;

public class TvBlockEntity extends class_2586 implements class_3908, class_1263 {
    public static final int SLOT_FUEL = 0;

    private static final int FUEL_TICKS_PER_REDSTONE = 200;

    private final class_2371<class_1799> items =
            class_2371.method_10213(1, class_1799.field_8037);
    private int fuelTime;
    private int maxFuelTime;
    private int channelIndex;
    private int playNonce;
    private boolean playing;

    /**
     * Exposes four ints: 0 fuel left, 1 fuel per item, 2 channel, 3 playing as 1 or 0. Other
     * indices read as 0, and writes to them are ignored.
     */
    private final class_3913 dataAccess = new class_3913() {
        @Override
        public int method_17390(int index) {
            return switch (index) {
                case SLOT_FUEL -> fuelTime;
                case 1 -> maxFuelTime;
                case 2 -> channelIndex;
                case 3 -> playing ? 1 : 0;
                default -> 0;
            };
        }

        @Override
        public void method_17391(int index, int value) {
            switch (index) {
                case SLOT_FUEL -> fuelTime = value;
                case 1 -> maxFuelTime = value;
                case 2 -> channelIndex = value;
                // Any non-zero value counts as playing.
                case 3 -> playing = value != 0;
                default -> {
                }
            }
        }

        @Override
        public int method_17389() {
            return 4;
        }
    };

    public TvBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.TV_BLOCK_ENTITY, pos, state);
    }

    public class_3913 getDataAccess() {
        return dataAccess;
    }

    public int getChannelIndex() {
        return channelIndex;
    }

    public int getPlayNonce() {
        return playNonce;
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * Returns false with no change when nothing is burning and no item can be taken. On success
     * one item may already have been used, and a call while already playing still bumps the nonce.
     */
    public boolean startPlaying() {
        if (!ensureFuel()) {
            return false;
        }
        playing = true;
        playNonce++;
        updateLitState();
        method_5431();
        sync();
        return true;
    }

    public void stopPlaying() {
        // A call while stopped does nothing, so the nonce moves only on a real stop.
        if (!playing) {
            return;
        }
        playing = false;
        playNonce++;
        updateLitState();
        method_5431();
        sync();
    }

    public void skipMovie() {
        playNonce++;
        method_5431();
        sync();
    }

    public void changeStation(int delta) {
        // Clamped at 0, so index 1 with a delta of -3 gives 0. There is no upper bound here, and
        // the nonce bumps even when the clamp leaves the index unchanged.
        channelIndex = Math.max(0, channelIndex + delta);
        playNonce++;
        method_5431();
        sync();
    }

    /**
     * While playing, each tick burns one fuel tick, and at 0 another item is taken at once.
     * Example: starting with 3 items, startPlaying takes one, each 200-tick run ends with another
     * taken, and after 600 ticks the slot is empty and playing turns false.
     */
    public static void serverTick(class_1937 level, class_2338 pos, class_2680 state, TvBlockEntity blockEntity) {
        boolean changed = false;
        boolean wasPlaying = blockEntity.playing;
        if (blockEntity.playing) {
            if (blockEntity.fuelTime > 0) {
                blockEntity.fuelTime--;
                changed = true;
            }
            if (blockEntity.fuelTime <= 0 && !blockEntity.tryConsumeFuel()) {
                blockEntity.playing = false;
                changed = true;
            }
        }
        // Runs every tick, but it only writes cells when the LIT value differs.
        blockEntity.updateLitState();
        if (changed) {
            blockEntity.method_5431();
        }
        // The fuel countdown alone never triggers sync, only a flip of the playing flag does.
        if (wasPlaying != blockEntity.playing) {
            blockEntity.sync();
        }
    }

    private boolean ensureFuel() {
        if (fuelTime > 0) {
            return true;
        }
        return tryConsumeFuel();
    }

    /**
     * Accepts only the one item type checked here. Taking one item refills both counters to
     * FUEL_TICKS_PER_REDSTONE, which is 200.
     */
    private boolean tryConsumeFuel() {
        class_1799 input = items.get(SLOT_FUEL);
        if (!input.method_31574(class_1802.field_8725)) {
            return false;
        }
        if (input.method_7960()) {
            return false;
        }
        input.method_7934(1);
        fuelTime = FUEL_TICKS_PER_REDSTONE;
        maxFuelTime = FUEL_TICKS_PER_REDSTONE;
        method_5431();
        return true;
    }

    private void updateLitState() {
        // The level is null before the entity is attached to a world, and in that case there is
        // nothing to light.
        if (field_11863 == null) {
            return;
        }
        class_2680 state = method_11010();
        boolean shouldBeLit = playing && fuelTime > 0;
        if (state.method_11654(TvBlock.LIT) != shouldBeLit) {
            // Cells of the vertical variant are routed to its own setLit, which spreads LIT over
            // that block's cells.
            if (state.method_26204() instanceof TvVerticalBlock) {
                TvVerticalBlock.setLit(field_11863, field_11867, state, shouldBeLit);
            } else {
                TvBlock.setLit(field_11863, field_11867, state, shouldBeLit);
            }
        }
    }

    private void sync() {
        if (field_11863 != null) {
            class_2680 state = method_11010();
            // Issues a block update with identical old and new states, so clients are sent this
            // entity's update packet from method_38235.
            field_11863.method_8413(field_11867, state, state, 3);
        }
    }

    @Override
    public class_2561 method_5476() {
        if (method_11010().method_26204() instanceof TvVerticalBlock) {
            return class_2561.method_43471("container.tawkytheradio.tawky_tv_vertical");
        }
        return class_2561.method_43471("container.tawkytheradio.tawky_tv");
    }

    @Override
    public class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player) {
        return new TvMenu(syncId, playerInventory, this);
    }

    @Override
    protected void method_11014(class_11368 input) {
        super.method_11014(input);
        class_1262.method_5429(input, items);
        // Missing keys fall back to 0 or false, so older saved data still loads.
        fuelTime = input.method_71424("FuelTime", 0);
        maxFuelTime = input.method_71424("MaxFuelTime", 0);
        channelIndex = input.method_71424("ChannelIndex", 0);
        playNonce = input.method_71424("PlayNonce", 0);
        playing = input.method_71433("Playing", false);
        normalizeChannelIndex();
    }

    @Override
    protected void method_11007(class_11372 output) {
        super.method_11007(output);
        class_1262.method_5426(output, items);
        output.method_71465("FuelTime", fuelTime);
        output.method_71465("MaxFuelTime", maxFuelTime);
        output.method_71465("ChannelIndex", channelIndex);
        output.method_71465("PlayNonce", playNonce);
        output.method_71472("Playing", playing);
    }

    @Override
    public class_2487 method_16887(class_7225.class_7874 registries) {
        // The client sync data holds the same fields as the saved data.
        return method_58692(registries);
    }

    @Override
    public class_2596<class_2602> method_38235() {
        return class_2622.method_38585(this);
    }

    @Override
    public int method_5439() {
        return items.size();
    }

    @Override
    public boolean method_5442() {
        return items.get(SLOT_FUEL).method_7960();
    }

    @Override
    public class_1799 method_5438(int slot) {
        return items.get(slot);
    }

    @Override
    public class_1799 method_5434(int slot, int amount) {
        class_1799 removed = class_1262.method_5430(items, slot, amount);
        if (!removed.method_7960()) {
            method_5431();
        }
        return removed;
    }

    @Override
    public class_1799 method_5441(int slot) {
        return class_1262.method_5428(items, slot);
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        items.set(slot, stack);
        // The given stack is stored as is and its count is trimmed to method_5444 when larger.
        if (stack.method_7947() > method_5444()) {
            stack.method_7939(method_5444());
        }
        method_5431();
    }

    @Override
    public boolean method_5443(class_1657 player) {
        return class_1263.method_49105(this, player);
    }

    @Override
    public void method_5448() {
        // TvBlock.removeStructure relies on this after dropping the contents.
        items.clear();
    }

    @Override
    public void method_11012() {
        super.method_11012();
        // Only on the client, removing the entity also stops TvClientHooks for this position.
        if (field_11863 != null && field_11863.method_8608()) {
            TvClientHooks.stop(field_11867);
        }
    }

    private void normalizeChannelIndex() {
        // Saved data may hold a negative channel, which is raised to 0, just as changeStation
        // keeps it.
        if (channelIndex < 0) {
            channelIndex = 0;
        }
    }
}
